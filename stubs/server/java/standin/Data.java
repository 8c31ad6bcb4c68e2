// Stands in for the remote service's stored state (API.md): users, follows, media with likes and
// comments, and the latest app version. Loaded from /standin/data.json; the server changes it.
package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the service state as plain lists that StandInServer changes under a lock on this object;
 * user and media scan linearly and give null when nothing matches.
 */
public class Data {
    public List<User> users = new ArrayList<>();
    public List<Follow> follows = new ArrayList<>();
    public List<Media> media = new ArrayList<>();
    public Version version = new Version();

    public static class User {
        public String pk;
        public String username;
        public String full_name;
        public String password;
        public boolean is_private;
        public String biography = "";
    }

    public static class Follow {
        public String follower;
        public String followee;

        public Follow() {
        }

        public Follow(String follower, String followee) {
            this.follower = follower;
            this.followee = followee;
        }
    }

    public static class Media {
        public String id;
        public String code;
        public String owner;
        public int media_type = 1; // 1 image, 2 video
        public String caption = "";
        public long created_at; // epoch seconds
        public List<String> likers = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public String user;
        public String text;
        public long created_at;
    }

    public static class Version {
        public int version; // versionCode
        public String versionShort;
        public String changelog;
    }

    public User user(String pk) {
        for (User u : users) {
            if (u.pk.equals(pk)) {
                return u;
            }
        }
        return null;
    }

    public Media media(String id) {
        for (Media m : media) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    public boolean follows(String follower, String followee) {
        for (Follow f : follows) {
            if (f.follower.equals(follower) && f.followee.equals(followee)) {
                return true;
            }
        }
        return false;
    }
}
