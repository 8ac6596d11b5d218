/*
 * Builds one DAO per table for a session from the master's config map and registers each under its
 * entity class, so generic session calls can find it; only the IMPS mapping DAO has a getter.
 */
package database;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final ImpsMappingDao impsMappingDao;

    private final DaoConfig impsMappingDaoConfig;
    private final DaoConfig fieldDetailsDaoConfig;
    private final FieldDetailsDao fieldDetailsDao;

    public DaoSession(Database db, IdentityScopeType type, Map daoConfigMap) {
        super(db);

        // The shared config is cloned before its identity scope is set, so each session gets its
        // own entity cache instead of altering the master's copy.
        fieldDetailsDaoConfig = ((DaoConfig) daoConfigMap.get(FieldDetailsDao.class)).clone();
        fieldDetailsDaoConfig.initIdentityScope(type);

        impsMappingDaoConfig = ((DaoConfig) daoConfigMap.get(ImpsMappingDao.class)).clone();
        impsMappingDaoConfig.initIdentityScope(type);

        fieldDetailsDao = new FieldDetailsDao(fieldDetailsDaoConfig, this);
        impsMappingDao = new ImpsMappingDao(impsMappingDaoConfig, this);

        registerDao(FieldDetails.class, fieldDetailsDao);
        registerDao(ImpsMapping.class, impsMappingDao);
    }

    public ImpsMappingDao getImpsMappingDao() {
        return impsMappingDao;
    }

}
