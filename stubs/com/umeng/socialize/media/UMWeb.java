// Stand-in for UMeng's UMWeb (not served here): a link with a title and a description, shared as text.
package com.umeng.socialize.media;

public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Title, description and link, one per line, leaving out the empty ones.
     */
    public String toText() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{mTitle, mDescription, mUrl}) {
            if (part != null && !part.isEmpty()) {
                sb.append(sb.length() > 0 ? "\n" : "").append(part);
            }
        }
        return sb.toString();
    }
}
