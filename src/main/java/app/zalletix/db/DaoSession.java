/*
 * Builds one SearchHistoryDao per session from a private copy of the master's config. It registers
 * that Dao so the session's generic entity calls reach it.
 */
package app.zalletix.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The app's greenDAO session: hands out the Dao of each table.
 */
public class DaoSession extends AbstractDaoSession {

    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so that each session's identity scope stays separate from other sessions'.
        DaoConfig searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        // Lets generic calls on the session, such as insert, route SearchHistory entities to this
        // Dao.
        registerDao(SearchHistory.class, searchHistoryDao);
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }
}
