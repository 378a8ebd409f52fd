/*
 * Pairs a view with a model; createModel() runs during base-class field initialisation, before
 * subclass fields are assigned, and detachView nulls the view.
 */
package com.valvitor.dolphins.module.newGroup.base;

public abstract class BasePresenter<V extends BaseView, M extends com.valvitor.dolphins.shared.basic.BaseModel> {

    protected V view;
    protected M model = createModel();

    /**
     * 连接View
     */
    void attachView(V view) {
        this.view = view;
    }

    /**
     * 创建Model
     */
    abstract M createModel();

    /**
     * 断开连接
     */
    void detachView() {
        this.view = null;
    }

}
