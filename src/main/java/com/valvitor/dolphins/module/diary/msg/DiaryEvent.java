package com.valvitor.dolphins.module.diary.msg;

/**
 * 日记相关的事件 (org.simple.eventbus); what happened is told by the tag it is posted with, e.g.
 * "add_book_succeed".
 */
public class DiaryEvent {
}
