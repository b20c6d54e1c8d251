/*
 * A plain holder for one version record, with public fields such as the version number, update
 * flags, title and URLs.
 */
package com.zenvevia.networking;

public class Version {
    public String description;
    public int work_no_update;
    public int version;
    public String link_url;
    public String app_url;
    public int free_in_bazaar;
    public String title;
    public String created_at;
}
