/*
 * Immutable: both values are fixed in the constructor and exposed only through getters.
 */
package com.gardavan.moguozi.eventBusBean;

//文章分类切换事件：分类 id 与页码
public class CategoryBean {
    private String data;
    private int page;

    public CategoryBean(String data, int page) {
        this.data = data;
        this.page = page;
    }

    public String getData() {
        return data;
    }

    public int getPage() {
        return page;
    }
}
