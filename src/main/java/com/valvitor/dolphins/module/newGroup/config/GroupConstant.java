/*
 * Groups constants into nested holders: two relative paths for post-list endpoints, post-type
 * codes 0 to 4 and media layout codes 0 to 4. GROUP_LIST matches the path of
 * IGroupService.getGanhuoList. The nested classes are inner, but their static final constants are
 * read as GroupConstant.URL.GROUP_LIST without an instance.
 */
package com.valvitor.dolphins.module.newGroup.config;

public class GroupConstant {

    public class URL{
        public  static final String GROUP_LIST="posts/beautyCircle";
        public  static final String GROUP_UP_LIST="posts/referrerBeautyCircle";
    }
    public class POST_TYPE{
        public static final int TYPE_SHARE=0;
        public static final int TYPE_OFFICIAL=1;
        public static final int TYPE_MATERIAL=2;
        public static final int TYPE_TALENT=3;
        public static final int TYPE_TOOL=4;
    }
    public class EXT_TYPE{
        public static final int TYPE_IMAGE_SMALL=0;
        public static final int TYPE_IMAGE_BIG=1;
        public static final int TYPE_IMAGE_THREE=2;
        public static final int TYPE_VIDEO=3;
        public static final int TYPE_IMAGE=4;
    }

}
