// Stand-in for the Ntalker customer service chat SDK (not served here): only the members this app
// calls. This device never signs in to Ntalker, so logging out has nothing to do.
package cn.ntalker.api;

public class Ntalker {

    private static final Ntalker INSTANCE = new Ntalker();

    private Ntalker() {
    }

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public void logout() {
    }
}
