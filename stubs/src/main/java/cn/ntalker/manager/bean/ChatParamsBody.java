// Stand-in for the Ntalker customer service chat SDK (not served here): only the members this app calls.
package cn.ntalker.manager.bean;

public class ChatParamsBody {
    public String templateId;
    public String erpparam;
}
