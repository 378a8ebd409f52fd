/*
 * Empty interface used as the view bound of BasePresenter.
 */
package com.valvitor.dolphins.module.newGroup.base;

public interface BaseView {

}
