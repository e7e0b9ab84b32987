package com.brivivia.sdk.common.user;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.utils.SdkSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The users who logged in on this device: one file per user holding UserInfo.toString(); the
 * last login user's file is the one SdkSettings' last-user path names.
 */
public class LoginHistory {

    private static File getUserDir() {
        File dir = new File(FwManager.getContext().getFilesDir(), "users");
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes the user's file and makes the user the last login user.
     */
    static void remember(UserInfo user) {
        // The file is named by user id, so a later login of the same user overwrites it.
        File file = new File(getUserDir(), user.getUserId());
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(user.toString().getBytes("UTF-8"));
            out.close();
            // This is set only after the write succeeded, so a failed write leaves the previous
            // last user in place.
            SdkSettings.getDefaultInstance().setLastUserDataFilePath(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static UserInfo read(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized from the file's length. A read of -1 is taken as 0, which gives
            // an empty string.
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            in.close();
            return UserInfo.fromOrgJsonString(new String(data, 0, Math.max(n, 0), "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The user who logged in last, or null.
     */
    public static UserInfo getLastLoginUser() {
        String path = SdkSettings.getDefaultInstance().getLastUserDataFilePath();
        // An empty path means nobody has logged in yet. An unreadable or unparsable file also
        // gives null.
        return path.isEmpty() ? null : read(new File(path));
    }

    /**
     * The remembered users, the last login user first.
     */
    public static List<UserInfo> getUserList() {
        List<UserInfo> users = new ArrayList<UserInfo>();
        String last = SdkSettings.getDefaultInstance().getLastUserDataFilePath();
        File[] files = getUserDir().listFiles();
        for (File file : files == null ? new File[0] : files) {
            UserInfo user = read(file);
            if (user != null) {
                // The last user is inserted at index 0, and the others follow in listFiles order,
                // which is not sorted.
                users.add(file.getPath().equals(last) ? 0 : users.size(), user);
            }
        }
        return users;
    }
}
