/*
 * Holds one session's view of the schema. For each of the fourteen DAO classes, it copies the
 * shared DaoConfig from DaoMaster, gives the copy an identity scope of the requested type, builds
 * the DAO on it and registers that DAO under its entity class. Registration is what lets the
 * generic operations inherited from AbstractDaoSession, such as insert(entity) or load(class,
 * key), find the right DAO. The per-session configs also back clear(), which empties every DAO's
 * cache at once. In the shown code, instances are built by DaoMaster.newSession, which supplies
 * the database and the config map.
 */
package com.ixvirio.app.database.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs owned by this session. Each one carries its own identity scope, so entity
     * caches are not shared between sessions built from the same DaoMaster.
     */
    private final DaoConfig forumDBNotificationEntityDaoConfig;
    private final DaoConfig dynamicMessageDBEntityDaoConfig;
    private final DaoConfig moduleEntityDaoConfig;
    private final DaoConfig stickerDBEntityDaoConfig;
    private final DaoConfig statDBEntityDaoConfig;
    private final DaoConfig faceCollectionDBEntityDaoConfig;
    private final DaoConfig loveTrackDBEntityDaoConfig;
    private final DaoConfig albumDataDaoConfig;
    private final DaoConfig forumDBAuthorEntityDaoConfig;
    private final DaoConfig innerDBNotificationEntityDaoConfig;
    private final DaoConfig replyDBEntityDaoConfig;
    private final DaoConfig testDBEntityDaoConfig;
    private final DaoConfig markDBEntityDaoConfig;

    private final DaoConfig operationDBEntityDaoConfig;


    /**
     * Created once in the constructor and returned unchanged by the getters for the session's
     * lifetime.
     */
    private final ForumDBNotificationEntityDao forumDBNotificationEntityDao;
    private final DynamicMessageDBEntityDao dynamicMessageDBEntityDao;
    private final ModuleEntityDao moduleEntityDao;
    private final StickerDBEntityDao stickerDBEntityDao;
    private final StatDBEntityDao statDBEntityDao;
    private final FaceCollectionDBEntityDao faceCollectionDBEntityDao;
    private final LoveTrackDBEntityDao loveTrackDBEntityDao;
    private final AlbumDataDao albumDataDao;
    private final ForumDBAuthorEntityDao forumDBAuthorEntityDao;
    private final InnerDBNotificationEntityDao innerDBNotificationEntityDao;
    private final ReplyDBEntityDao replyDBEntityDao;
    private final TestDBEntityDao testDBEntityDao;
    private final MarkDBEntityDao markDBEntityDao;

    private final OperationDBEntityDao operationDBEntityDao;

    /**
     * daoConfigMap is the master's map, shared by every session, so it is only read here. A class
     * missing from it makes get return null, and the clone call then throws NullPointerException.
     * Type Session gives each DAO a key-to-object cache; None leaves the DAO without one, so every
     * load builds a new object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope matters. Scoping the shared config directly would make
        // all sessions of the master share one cache, and a later session's type would replace an
        // earlier one's.
        forumDBNotificationEntityDaoConfig = daoConfigMap.get(ForumDBNotificationEntityDao.class).clone();
        forumDBNotificationEntityDaoConfig.initIdentityScope(type);

        dynamicMessageDBEntityDaoConfig = daoConfigMap.get(DynamicMessageDBEntityDao.class).clone();
        dynamicMessageDBEntityDaoConfig.initIdentityScope(type);

        moduleEntityDaoConfig = daoConfigMap.get(ModuleEntityDao.class).clone();
        moduleEntityDaoConfig.initIdentityScope(type);

        stickerDBEntityDaoConfig = daoConfigMap.get(StickerDBEntityDao.class).clone();
        stickerDBEntityDaoConfig.initIdentityScope(type);

        statDBEntityDaoConfig = daoConfigMap.get(StatDBEntityDao.class).clone();
        statDBEntityDaoConfig.initIdentityScope(type);

        faceCollectionDBEntityDaoConfig = daoConfigMap.get(FaceCollectionDBEntityDao.class).clone();
        faceCollectionDBEntityDaoConfig.initIdentityScope(type);

        loveTrackDBEntityDaoConfig = daoConfigMap.get(LoveTrackDBEntityDao.class).clone();
        loveTrackDBEntityDaoConfig.initIdentityScope(type);

        albumDataDaoConfig = daoConfigMap.get(AlbumDataDao.class).clone();
        albumDataDaoConfig.initIdentityScope(type);

        forumDBAuthorEntityDaoConfig = daoConfigMap.get(ForumDBAuthorEntityDao.class).clone();
        forumDBAuthorEntityDaoConfig.initIdentityScope(type);

        innerDBNotificationEntityDaoConfig = daoConfigMap.get(InnerDBNotificationEntityDao.class).clone();
        innerDBNotificationEntityDaoConfig.initIdentityScope(type);

        replyDBEntityDaoConfig = daoConfigMap.get(ReplyDBEntityDao.class).clone();
        replyDBEntityDaoConfig.initIdentityScope(type);

        testDBEntityDaoConfig = daoConfigMap.get(TestDBEntityDao.class).clone();
        testDBEntityDaoConfig.initIdentityScope(type);

        markDBEntityDaoConfig = daoConfigMap.get(MarkDBEntityDao.class).clone();
        markDBEntityDaoConfig.initIdentityScope(type);

        operationDBEntityDaoConfig = daoConfigMap.get(OperationDBEntityDao.class).clone();
        operationDBEntityDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has been cloned and scoped above, because the
        // DAO keeps the config it is given and uses that config's identity scope from then on.
        forumDBNotificationEntityDao = new ForumDBNotificationEntityDao(forumDBNotificationEntityDaoConfig, this);
        dynamicMessageDBEntityDao = new DynamicMessageDBEntityDao(dynamicMessageDBEntityDaoConfig, this);
        moduleEntityDao = new ModuleEntityDao(moduleEntityDaoConfig, this);
        stickerDBEntityDao = new StickerDBEntityDao(stickerDBEntityDaoConfig, this);
        statDBEntityDao = new StatDBEntityDao(statDBEntityDaoConfig, this);
        faceCollectionDBEntityDao = new FaceCollectionDBEntityDao(faceCollectionDBEntityDaoConfig, this);
        loveTrackDBEntityDao = new LoveTrackDBEntityDao(loveTrackDBEntityDaoConfig, this);
        albumDataDao = new AlbumDataDao(albumDataDaoConfig, this);
        forumDBAuthorEntityDao = new ForumDBAuthorEntityDao(forumDBAuthorEntityDaoConfig, this);
        innerDBNotificationEntityDao = new InnerDBNotificationEntityDao(innerDBNotificationEntityDaoConfig, this);
        replyDBEntityDao = new ReplyDBEntityDao(replyDBEntityDaoConfig, this);
        testDBEntityDao = new TestDBEntityDao(testDBEntityDaoConfig, this);

        markDBEntityDao = new MarkDBEntityDao(markDBEntityDaoConfig, this);
        operationDBEntityDao = new OperationDBEntityDao(operationDBEntityDaoConfig, this);

        // Maps entity classes to their DAOs. For example, insert of an AlbumData object on this
        // session is routed to albumDataDao through AlbumData.class, while an entity of a class
        // not listed here has no DAO to route to.
        registerDao(ForumDBNotificationEntity.class, forumDBNotificationEntityDao);
        registerDao(DynamicMessageDBEntity.class, dynamicMessageDBEntityDao);
        registerDao(ModuleEntity.class, moduleEntityDao);
        registerDao(StickerDBEntity.class, stickerDBEntityDao);
        registerDao(StatDBEntity.class, statDBEntityDao);
        registerDao(FaceCollectionDBEntity.class, faceCollectionDBEntityDao);
        registerDao(LoveTrackDBEntity.class, loveTrackDBEntityDao);
        registerDao(AlbumData.class, albumDataDao);
        registerDao(ForumDBAuthorEntity.class, forumDBAuthorEntityDao);
        registerDao(InnerDBNotificationEntity.class, innerDBNotificationEntityDao);
        registerDao(ReplyDBEntity.class, replyDBEntityDao);
        registerDao(TestDBEntity.class, testDBEntityDao);

        registerDao(MarkDBEntity.class, markDBEntityDao);
        registerDao(OperationDBEntity.class, operationDBEntityDao);
    }

    /**
     * Discards the cached entities in every scope, so the next load of a row builds a new object
     * from the database. Objects obtained earlier are no longer the ones returned for their key:
     * with a Session scope, loading key 5 before and after clear gives two distinct objects.
     */
    public void clear() {
        forumDBNotificationEntityDaoConfig.clearIdentityScope();
        dynamicMessageDBEntityDaoConfig.clearIdentityScope();
        moduleEntityDaoConfig.clearIdentityScope();
        stickerDBEntityDaoConfig.clearIdentityScope();
        statDBEntityDaoConfig.clearIdentityScope();
        faceCollectionDBEntityDaoConfig.clearIdentityScope();
        loveTrackDBEntityDaoConfig.clearIdentityScope();
        albumDataDaoConfig.clearIdentityScope();
        forumDBAuthorEntityDaoConfig.clearIdentityScope();
        innerDBNotificationEntityDaoConfig.clearIdentityScope();
        replyDBEntityDaoConfig.clearIdentityScope();
        testDBEntityDaoConfig.clearIdentityScope();

        markDBEntityDaoConfig.clearIdentityScope();
        operationDBEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Plain accessors for the final DAO fields; each returns the same instance on every call.
     */
    public ForumDBNotificationEntityDao getForumDBNotificationEntityDao() {
        return forumDBNotificationEntityDao;
    }

    public DynamicMessageDBEntityDao getDynamicMessageDBEntityDao() {
        return dynamicMessageDBEntityDao;
    }

    public ModuleEntityDao getModuleEntityDao() {
        return moduleEntityDao;
    }

    public StickerDBEntityDao getStickerDBEntityDao() {
        return stickerDBEntityDao;
    }

    public StatDBEntityDao getStatDBEntityDao() {
        return statDBEntityDao;
    }

    public FaceCollectionDBEntityDao getFaceCollectionDBEntityDao() {
        return faceCollectionDBEntityDao;
    }

    public LoveTrackDBEntityDao getLoveTrackDBEntityDao() {
        return loveTrackDBEntityDao;
    }

    public AlbumDataDao getAlbumDataDao() {
        return albumDataDao;
    }

    public ForumDBAuthorEntityDao getForumDBAuthorEntityDao() {
        return forumDBAuthorEntityDao;
    }

    public InnerDBNotificationEntityDao getInnerDBNotificationEntityDao() {
        return innerDBNotificationEntityDao;
    }

    public ReplyDBEntityDao getReplyDBEntityDao() {
        return replyDBEntityDao;
    }

    public TestDBEntityDao getTestDBEntityDao() {
        return testDBEntityDao;
    }

    public MarkDBEntityDao getMarkDBEntityDao() {
        return markDBEntityDao;
    }

    public OperationDBEntityDao getOperationDBEntityDao() {
        return operationDBEntityDao;
    }
}
