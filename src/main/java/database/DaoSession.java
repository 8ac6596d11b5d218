package database;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class DaoSession extends fb.c_2 {

    private final ImpsMappingDao impsMappingDao;

    private final hb.a_2 impsMappingDaoConfig;
    private final hb.a_2 fieldDetailsDaoConfig;
    private final FieldDetailsDao fieldDetailsDao;

    public DaoSession(SQLiteDatabase db, gb.d_2 type, Map daoConfigMap) {
        super(db);

        // If a DAO class is missing from the map, this throws NullPointerException. Both configs
        // must be set up before the DAOs that take them are built.
        fieldDetailsDaoConfig = ((hb.a_2) daoConfigMap.get(FieldDetailsDao.class)).clone();
        fieldDetailsDaoConfig.d(type);

        impsMappingDaoConfig = ((hb.a_2) daoConfigMap.get(ImpsMappingDao.class)).clone();
        impsMappingDaoConfig.d(type);

        fieldDetailsDao = new FieldDetailsDao(fieldDetailsDaoConfig, this);
        impsMappingDao = new ImpsMappingDao(impsMappingDaoConfig, this);

        b(FieldDetails.class, fieldDetailsDao);
        b(ImpsMapping.class, impsMappingDao);
    }

    public ImpsMappingDao getImpsMappingDao() {
        return impsMappingDao;
    }

}
