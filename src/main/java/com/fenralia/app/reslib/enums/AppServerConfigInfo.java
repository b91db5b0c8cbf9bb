package com.fenralia.app.reslib.enums;

/** The app's look as the server configures it: main colour and list image style. */
public class AppServerConfigInfo {
    private int mainColor;
    private String content_list_images;

    public int getMainColor() {
        return mainColor;
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
    }

    public String getContent_list_images() {
        return content_list_images;
    }

    public void setContent_list_images(String content_list_images) {
        this.content_list_images = content_list_images;
    }
}
