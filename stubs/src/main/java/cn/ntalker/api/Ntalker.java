// Stand-in for the Ntalker customer service chat SDK (not served here): only the members this app
// calls. It keeps the signed-in user; a chat can start only for a signed-in user and a template,
// and, with no chat service here, the started chats are only recorded.
package cn.ntalker.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.ntalker.manager.bean.ChatParamsBody;

public class Ntalker {

    private static final Ntalker INSTANCE = new Ntalker();

    private String userId;
    /** The chats started, oldest first. */
    public final List<ChatParamsBody> startedChats = new ArrayList<>();

    private Ntalker() {
    }

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    /** @return 0 when signed in */
    public int login(String userId, String userName) {
        if (userId == null || userId.isEmpty()) {
            return -1;
        }
        this.userId = userId;
        return 0;
    }

    public void logout() {
        userId = null;
    }

    /** @return 0 when the chat started; -1 without a signed-in user or a template */
    public int startChat(Context context, String templateId, ChatParamsBody params) {
        if (userId == null || templateId == null || templateId.isEmpty()) {
            return -1;
        }
        startedChats.add(params);
        return 0;
    }
}
