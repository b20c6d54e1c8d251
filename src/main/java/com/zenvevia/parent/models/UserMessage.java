/*
 * Plain public-field holder for one user message; unlike the other models it is not Serializable.
 */
package com.zenvevia.parent.models;

public class UserMessage {

    public int id;
    public String title;
    public String body;
    public String snippet;
    public String link;
    public String image;
    public int status;
    public int type;
    public String created_at;

}
