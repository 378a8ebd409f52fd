/*
 * Bundles a note with the book it belongs to.
 */
package com.valvitor.dolphins.module.diary.model;

import com.valvitor.dolphins.shared.basic.BaseModel;

public class DiaryDetailModel extends BaseModel {

    public DiaryModel note;

    public DiaryBookModel noteBook;
}
