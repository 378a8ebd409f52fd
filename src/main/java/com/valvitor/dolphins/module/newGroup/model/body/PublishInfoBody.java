/*
 * Plain body for publishing a post; with no SerializedName annotations, Gson would use the field
 * names themselves as keys.
 */
package com.valvitor.dolphins.module.newGroup.model.body;

public class PublishInfoBody {

    public String    categoryId ;
    public int       type;
    public String    content;
    public Exts      exts;
    public String    postId;
    public int       postType;


    public PublishInfoBody() {
    }

    /**
     * postId is not taken by this constructor and stays null unless assigned on the instance
     * afterwards.
     */
    public PublishInfoBody(String categoryId, int type, String content, Exts exts,int postType) {
        this.categoryId = categoryId;
        this.type = type;
        this.content = content;
        this.exts = exts;
        this.postType = postType;
    }
}
