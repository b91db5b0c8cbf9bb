/*
 * Holds one article's id, type, texts, image links and display style, and can be written to and
 * read back from a Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order and with matching types, or every later field reads back shifted. CREATOR rebuilds
 * instances from a parcel.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/** An article as lists, the paper and the server hand it on. */
public class ArticleItem implements Parcelable {
    private long id;
    private int type;
    private String title;
    private String url;
    private String logo;
    private String summary;
    private String icon;
    private boolean isBigImageStyle;

    /**
     * The no-arg constructor lets fastjson build an article and fill it through the setters.
     */
    public ArticleItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field must go in
     * at the same place in both methods.
     */
    protected ArticleItem(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        title = in.readString();
        url = in.readString();
        logo = in.readString();
        summary = in.readString();
        icon = in.readString();
        // The boolean travels as an int: 1 reads back as true, and any other value reads back as
        // false.
        isBigImageStyle = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(logo);
        dest.writeString(summary);
        dest.writeString(icon);
        dest.writeInt(isBigImageStyle ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents flags are reported.
        return 0;
    }

    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel in) {
            return new ArticleItem(in);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            // Returns an array of nulls of the requested size for the parcel machinery to fill.
            return new ArticleItem[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isBigImageStyle() {
        return isBigImageStyle;
    }

    public void setBigImageStyle(boolean bigImageStyle) {
        isBigImageStyle = bigImageStyle;
    }
}
