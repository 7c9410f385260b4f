// Stand-in for the EaseMob chat SDK 2.x (not served by any registry): an IM store whose server is the
// backend replacement (stubs/backend, its chat/ paths, reached as the app reaches it: SERVER below).
// login() only records the user and password (kept in preferences, so a restart stays logged in) and
// calls back at once on the calling thread: the app's onSuccess handlers touch views directly.
// sendMessage() hands the message to the backend, which keeps it for the receiver or the group's other
// members; while a user is logged in a daemon thread fetches the user's new messages every half second,
// stores them as RECEIVE messages and announces each on the EventBus as "hx_new_msg" (init and logout
// stop it). The logged-in user's conversations, contacts and joined groups are kept in memory and
// written to <files dir>/easemob_<user>.json after each change; they are read back on login or restart.
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class EMChatManager {
    static final Object LOCK = new Object();
    private static final EMChatManager instance = new EMChatManager();
    private static final String SERVER = "https://backend.example/";

    private Context context;
    private String currentUser;
    private String password;
    /** The thread fetching new messages; another value tells it to stop. */
    private Thread poller;
    private String loadedUser;
    private String nick;
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    final List<String> contacts = new ArrayList<String>();
    final List<EMGroup> groups = new ArrayList<EMGroup>();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Called once when the app starts: forgets what is in memory and logs back in the last user. */
    public void init(Context context) {
        synchronized (LOCK) {
            this.context = context.getApplicationContext();
            loadedUser = null;
            conversations.clear();
            contacts.clear();
            groups.clear();
            currentUser = prefs().getString("current_user", null);
            password = prefs().getString("password", null);
            load();
            poll();
        }
    }

    /** Accepts any non-empty name and password (the backend checks the password on each call). */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError(1, "username or password is empty");
            return;
        }
        synchronized (LOCK) {
            currentUser = username;
            this.password = password;
            prefs().edit().putString("current_user", username).putString("password", password).commit();
            load();
            poll();
        }
        callback.onSuccess();
    }

    /** Forgets the logged-in user; its data stays in its file for the next login. */
    public void logout() {
        synchronized (LOCK) {
            currentUser = null;
            password = null;
            poller = null;
            loadedUser = null;
            conversations.clear();
            contacts.clear();
            groups.clear();
            prefs().edit().remove("current_user").remove("password").commit();
        }
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    /** The logged-in user's name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Only kept in memory and never sent, unlike the EaseMob SDK, which updates the nick on its
     * server.
     */
    public boolean updateCurrentUserNick(String nick) {
        this.nick = nick;
        return currentUser != null;
    }

    public void loadAllConversations() {
        load();
    }

    public EMConversation getConversation(String username) {
        return getConversationByType(username, EMConversation.EMConversationType.Chat);
    }

    /** The conversation with this user or group, created empty with the given type if new. */
    public EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        synchronized (LOCK) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username, type);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    /** A copy of all conversations by user name or group id (including empty ones). */
    public Hashtable<String, EMConversation> getAllConversations() {
        synchronized (LOCK) {
            return new Hashtable<String, EMConversation>(conversations);
        }
    }

    public int getUnreadMsgsCount() {
        synchronized (LOCK) {
            int count = 0;
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
            return count;
        }
    }

    public void saveMessage(EMMessage message) {
        saveMessage(message, true);
    }

    /**
     * Stores the message in its conversation: a group or chat room message under its "to" id, a
     * single-chat message under the other user (from when received, to when sent). A stored
     * message with the same id is replaced. The flag has no effect here.
     */
    public void saveMessage(EMMessage message, boolean notify) {
        synchronized (LOCK) {
            String username = message.getChatType() != EMMessage.ChatType.Chat
                    || message.direct == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
            getConversationByType(username, EMConversation.EMConversationType.valueOf(message.getChatType().name()))
                    .putMessage(message);
            save();
        }
    }

    /** Saves changes made to a stored message (its attributes, body or unread flag). */
    public void updateMessageBody(EMMessage message) {
        saveMessage(message, false);
    }

    /**
     * Stores the message in the conversation of its receiver, hands it to the backend and reports the
     * outcome, all on the calling thread.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            callback.onError(1, "not logged in");
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(currentUser);
        }
        saveMessage(message, false);
        try {
            call("POST", "chat/messages", message.toJson().toString());
        } catch (Exception e) {
            callback.onError(1, e.getMessage());
            return;
        }
        callback.onSuccess();
    }

    /** Starts fetching the logged-in user's new messages (a thread started earlier stops). Caller holds LOCK. */
    private void poll() {
        final String user = currentUser;
        final String pwd = password;
        poller = user == null ? null : new Thread(new Runnable() {
            @Override
            public void run() {
                receive(user, pwd);
            }
        }, "easemob-poll");
        if (poller != null) {
            poller.setDaemon(true);
            poller.start();
        }
    }

    private void receive(String user, String pwd) {
        Thread me = Thread.currentThread();
        while (true) {
            List<EMMessage> received = new ArrayList<EMMessage>();
            try {
                JSONArray array = (JSONArray) call(user, pwd, "GET", "chat/messages", null);
                synchronized (LOCK) {
                    if (poller != me) {
                        return;
                    }
                    for (int i = 0; i < array.length(); i++) {
                        EMMessage message = EMMessage.fromJson(array.getJSONObject(i));
                        saveMessage(message);
                        received.add(message);
                    }
                }
                for (EMMessage message : received) {
                    EventBus.getDefault().post(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message), "hx_new_msg");
                }
            } catch (Exception e) {
                System.out.println("easemob poll: " + e);
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (LOCK) {
                if (poller != me) {
                    return;
                }
            }
        }
    }

    /** One call to the backend's chat paths as the logged-in user; answers the data of its answer. */
    Object call(String method, String path, String body) throws EaseMobException {
        String user;
        String pwd;
        synchronized (LOCK) {
            checkLogin();
            user = currentUser;
            pwd = password;
        }
        return call(user, pwd, method, path, body);
    }

    private static Object call(String user, String pwd, String method, String path, String body) throws EaseMobException {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path + "?username=" + URLEncoder.encode(user, "UTF-8")
                    + "&password=" + URLEncoder.encode(pwd, "UTF-8")).openConnection();
            c.setRequestMethod(method);
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                OutputStream out = c.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            JSONObject answer = new JSONObject(bytes.toString("UTF-8"));
            if (answer.getInt("code") != 0) {
                throw new EaseMobException(answer.optString("message"));
            }
            return answer.opt("data");
        } catch (EaseMobException e) {
            throw e;
        } catch (Exception e) {
            throw new EaseMobException(String.valueOf(e));
        }
    }

    /**
     * Only adds the name to the local contact list; the EaseMob SDK sends the acceptance to its
     * server.
     */
    public void acceptInvitation(String username) throws EaseMobException {
        synchronized (LOCK) {
            checkLogin();
            if (!contacts.contains(username)) {
                contacts.add(username);
                save();
            }
        }
    }

    void checkLogin() throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException("not logged in");
        }
    }

    /** Reads the logged-in user's data from the file unless it is already in memory. */
    void load() {
        synchronized (LOCK) {
            if (currentUser == null || currentUser.equals(loadedUser)) {
                return;
            }
            loadedUser = currentUser;
            conversations.clear();
            contacts.clear();
            groups.clear();
            File file = file();
            if (!file.exists()) {
                return;
            }
            try {
                byte[] data = new byte[(int) file.length()];
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                try {
                    in.readFully(data);
                } finally {
                    in.close();
                }
                JSONObject root = new JSONObject(new String(data, "UTF-8"));
                JSONArray array = root.getJSONArray("contacts");
                for (int i = 0; i < array.length(); i++) {
                    contacts.add(array.getString(i));
                }
                array = root.getJSONArray("groups");
                for (int i = 0; i < array.length(); i++) {
                    groups.add(new EMGroup(array.getString(i)));
                }
                array = root.getJSONArray("conversations");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    EMConversation conversation = getConversationByType(item.getString("name"),
                            EMConversation.EMConversationType.valueOf(item.getString("type")));
                    JSONArray messages = item.getJSONArray("messages");
                    for (int j = 0; j < messages.length(); j++) {
                        conversation.messages.add(EMMessage.fromJson(messages.getJSONObject(j)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Writes the logged-in user's data (conversations without messages are left out). */
    void save() {
        synchronized (LOCK) {
            if (loadedUser == null) {
                return;
            }
            try {
                JSONArray groupIds = new JSONArray();
                for (EMGroup group : groups) {
                    groupIds.put(group.getGroupId());
                }
                JSONArray array = new JSONArray();
                for (EMConversation conversation : conversations.values()) {
                    if (conversation.messages.isEmpty()) {
                        continue;
                    }
                    JSONArray messages = new JSONArray();
                    for (EMMessage message : conversation.messages) {
                        messages.put(message.toJson());
                    }
                    JSONObject item = new JSONObject();
                    item.put("name", conversation.getUserName());
                    item.put("type", conversation.getType().name());
                    item.put("messages", messages);
                    array.put(item);
                }
                JSONObject root = new JSONObject();
                root.put("contacts", new JSONArray(contacts));
                root.put("groups", groupIds);
                root.put("conversations", array);
                FileOutputStream out = new FileOutputStream(file());
                try {
                    out.write(root.toString().getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private File file() {
        return new File(context.getFilesDir(), "easemob_" + loadedUser + ".json");
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("easemob_sdk", Context.MODE_PRIVATE);
    }
}
