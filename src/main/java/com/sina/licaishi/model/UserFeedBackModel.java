/*
 * Holds an Android Uri and an isshowdelete flag, and writes itself for Java serialization by hand
 * so that the Uri travels as text.
 */
package com.sina.licaishi.model;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class UserFeedBackModel implements Serializable{

    private Uri uri;
    private boolean isshowdelete;

    public Uri getUri() {
        return uri;
    }

    public boolean getisshowdelete() {
        return isshowdelete;
    }

    public void setIsshowdelete(boolean isshowdelete) {
        this.isshowdelete = isshowdelete;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Writes the flag first as a named field, then the Uri as its toString() form or as null.
     * readObject must read the values back in this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("isshowdelete", isshowdelete);
        out.writeFields();
        out.writeObject(uri == null ? null : uri.toString());
    }

    /**
     * Reads the flag back, falling back to false if the stream has no isshowdelete field. It then
     * turns the string back into a Uri with Uri.parse, keeping null as null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = in.readFields();
        isshowdelete = fields.get("isshowdelete", false);
        String value = (String) in.readObject();
        uri = value == null ? null : Uri.parse(value);
    }
}
