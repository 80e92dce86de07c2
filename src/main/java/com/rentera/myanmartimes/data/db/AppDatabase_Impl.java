/*
 * Supplies the concrete Room database: it builds the SQLite open helper, declares 26 entity
 * tables, checks an existing file's schema against what the entities expect, and hands out one
 * cached instance of each of 17 DAO implementations. When the database opens, RoomOpenHelper
 * drives the anonymous delegate. A new file gets createAllTables, an older one gets migrations
 * followed by onValidateSchema, and dropAllTables runs when a destructive migration is allowed.
 * The table names appear in four lists (creation, dropping, invalidation tracking and clearing),
 * and these must stay in step. DAOs are created lazily and cached in volatile fields shared by
 * every thread using this database object.
 */
package com.rentera.myanmartimes.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rentera.myanmartimes.data.daos.AnnouncementDao;
import com.rentera.myanmartimes.data.daos.AnnouncementDao_Impl;
import com.rentera.myanmartimes.data.daos.ArticleDao;
import com.rentera.myanmartimes.data.daos.ArticleDao_Impl;
import com.rentera.myanmartimes.data.daos.ArticleDetailDao;
import com.rentera.myanmartimes.data.daos.ArticleDetailDao_Impl;
import com.rentera.myanmartimes.data.daos.BookmarkDao;
import com.rentera.myanmartimes.data.daos.BookmarkDao_Impl;
import com.rentera.myanmartimes.data.daos.CategoryDao;
import com.rentera.myanmartimes.data.daos.CategoryDao_Impl;
import com.rentera.myanmartimes.data.daos.ContactDao;
import com.rentera.myanmartimes.data.daos.ContactDao_Impl;
import com.rentera.myanmartimes.data.daos.EPaperDao;
import com.rentera.myanmartimes.data.daos.EPaperDao_Impl;
import com.rentera.myanmartimes.data.daos.FaqDao;
import com.rentera.myanmartimes.data.daos.FaqDao_Impl;
import com.rentera.myanmartimes.data.daos.HelpAndSupportDao;
import com.rentera.myanmartimes.data.daos.HelpAndSupportDao_Impl;
import com.rentera.myanmartimes.data.daos.HomeArticleDao;
import com.rentera.myanmartimes.data.daos.HomeArticleDao_Impl;
import com.rentera.myanmartimes.data.daos.NewBookmarkDao;
import com.rentera.myanmartimes.data.daos.NewBookmarkDao_Impl;
import com.rentera.myanmartimes.data.daos.NewsNotificationDao;
import com.rentera.myanmartimes.data.daos.NewsNotificationDao_Impl;
import com.rentera.myanmartimes.data.daos.NotificationDao;
import com.rentera.myanmartimes.data.daos.NotificationDao_Impl;
import com.rentera.myanmartimes.data.daos.PremiumArticlesDao;
import com.rentera.myanmartimes.data.daos.PremiumArticlesDao_Impl;
import com.rentera.myanmartimes.data.daos.PromotionDao;
import com.rentera.myanmartimes.data.daos.PromotionDao_Impl;
import com.rentera.myanmartimes.data.daos.SubCategoryDao;
import com.rentera.myanmartimes.data.daos.SubCategoryDao_Impl;
import com.rentera.myanmartimes.data.daos.UserDao;
import com.rentera.myanmartimes.data.daos.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's builder creates this subclass of AppDatabase. It overrides the three hooks Room needs
 * from a database class (open helper, invalidation tracker, table clearing) and implements the DAO
 * accessors declared on AppDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its accessor first runs, then holds that one instance for as
  // long as this database object lives. The field is volatile so the unsynchronized fast-path read
  // in the accessor sees a fully constructed DAO even when another thread wrote it.
  private volatile UserDao _userDao;

  private volatile CategoryDao _categoryDao;

  private volatile SubCategoryDao _subCategoryDao;

  private volatile FaqDao _faqDao;

  private volatile BookmarkDao _bookmarkDao;

  private volatile NewBookmarkDao _newBookmarkDao;

  private volatile ArticleDao _articleDao;

  private volatile HomeArticleDao _homeArticleDao;

  private volatile EPaperDao _ePaperDao;

  private volatile ContactDao _contactDao;

  private volatile ArticleDetailDao _articleDetailDao;

  private volatile NotificationDao _notificationDao;

  private volatile AnnouncementDao _announcementDao;

  private volatile PromotionDao _promotionDao;

  private volatile NewsNotificationDao _newsNotificationDao;

  private volatile HelpAndSupportDao _helpAndSupportDao;

  // Like the sixteen DAO fields above, this one is written only inside a synchronized(this) block
  // in its accessor and read without a lock everywhere else.
  private volatile PremiumArticlesDao _premiumArticlesDao;

  // RoomDatabase calls this during initialisation. It builds a RoomOpenHelper callback that holds
  // all the schema logic below, wraps it in a SupportSQLiteOpenHelper configuration with the
  // database name, and lets the configured factory build the helper. No file is opened here; the
  // callbacks fire when a readable or writable database is first requested.
  @NonNull
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 passed to the delegate is the schema version, which RoomOpenHelper compares with the
    // version stored in the file to choose between creating, migrating or simply opening. The two
    // strings after the delegate are the identity hash and the legacy hash. The first must equal
    // the value that createAllTables writes into room_master_table, because later opens compare
    // the stored value against it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs for a brand-new file, or after dropAllTables in a destructive migration, so each
      // statement creates an empty table. Column names, types, NOT NULL flags and primary keys
      // here must match onValidateSchema exactly, because the same open validates the freshly
      // created tables straight afterwards.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id is the key. Of the 13 columns, 9 are NOT NULL, so an insert must supply them.
        // The remaining 4 (subscribeExpireDate, oneShow and the two date columns) may stay null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `imageurl` TEXT NOT NULL, `userName` TEXT NOT NULL, `account` TEXT NOT NULL, `email` TEXT NOT NULL, `password` TEXT NOT NULL, `phone` TEXT NOT NULL, `status` TEXT NOT NULL, `subscribeExpireDate` TEXT, `token` TEXT NOT NULL, `oneShow` TEXT, `updateddate` TEXT, `createddate` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `faqs` (`id` TEXT NOT NULL, `question` TEXT NOT NULL, `answer` TEXT NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `author` (`id` TEXT NOT NULL, `image` TEXT, `name` TEXT, `language` TEXT, `createdDate` TEXT, `updatedDate` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tag` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `language` TEXT, `createdDate` TEXT, `updatedDate` TEXT, PRIMARY KEY(`id`))");
        // Holds two sets of article columns side by side: 26 plain names and 26 copies ending in
        // an underscore, plus a single language column, 53 in total. Only id and id_ are NOT NULL,
        // and id alone is the key. Counters and flags such as likeCount, bookmarked and liked are
        // nullable INTEGER, so a row can hold no value for them at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EnglishArticleVO` (`id` TEXT NOT NULL, `image` TEXT, `imageText` TEXT, `title` TEXT, `body` TEXT, `bodyZawgyi` TEXT, `summary` TEXT, `summaryZawgyi` TEXT, `preAuthor` TEXT, `author` TEXT, `postAuthor` TEXT, `categoryIds` TEXT, `tags` TEXT, `likeCount` INTEGER, `viewCount` INTEGER, `date` TEXT, `publishStatus` TEXT, `bookmarked` INTEGER, `type` TEXT, `liked` INTEGER, `shareLink` TEXT, `youtube` TEXT, `partner` TEXT, `sponsored` TEXT, `translatedBy` TEXT, `mainCategory` TEXT, `id_` TEXT NOT NULL, `image_` TEXT, `imageText_` TEXT, `title_` TEXT, `body_` TEXT, `bodyZawgyi_` TEXT, `summary_` TEXT, `summaryZawgyi_` TEXT, `preAuthor_` TEXT, `author_` TEXT, `postAuthor_` TEXT, `tags_` TEXT, `categoryIds_` TEXT, `likeCount_` INTEGER, `viewCount_` INTEGER, `date_` TEXT, `publishStatus_` TEXT, `type_` TEXT, `bookmarked_` INTEGER, `liked_` INTEGER, `shareLink_` TEXT, `youtube_` TEXT, `mainCategory_` TEXT, `language` TEXT, `partner_` TEXT, `sponsored_` TEXT, `translatedBy_` TEXT, PRIMARY KEY(`id`))");
        // Same 53-column layout as EnglishArticleVO, except that the plain set names its type
        // column articleType while the underscore set still uses type_. SQL written against one of
        // these two tables cannot be reused unchanged on the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyanmarArticleVO` (`id` TEXT NOT NULL, `image` TEXT, `imageText` TEXT, `title` TEXT, `body` TEXT, `bodyZawgyi` TEXT, `summary` TEXT, `summaryZawgyi` TEXT, `preAuthor` TEXT, `author` TEXT, `postAuthor` TEXT, `categoryIds` TEXT, `tags` TEXT, `likeCount` INTEGER, `viewCount` INTEGER, `date` TEXT, `publishStatus` TEXT, `articleType` TEXT, `bookmarked` INTEGER, `liked` INTEGER, `shareLink` TEXT, `youtube` TEXT, `partner` TEXT, `sponsored` TEXT, `translatedBy` TEXT, `mainCategory` TEXT, `id_` TEXT NOT NULL, `image_` TEXT, `imageText_` TEXT, `title_` TEXT, `body_` TEXT, `bodyZawgyi_` TEXT, `summary_` TEXT, `summaryZawgyi_` TEXT, `preAuthor_` TEXT, `author_` TEXT, `postAuthor_` TEXT, `tags_` TEXT, `categoryIds_` TEXT, `likeCount_` INTEGER, `viewCount_` INTEGER, `date_` TEXT, `publishStatus_` TEXT, `type_` TEXT, `bookmarked_` INTEGER, `liked_` INTEGER, `shareLink_` TEXT, `youtube_` TEXT, `mainCategory_` TEXT, `language` TEXT, `partner_` TEXT, `sponsored_` TEXT, `translatedBy_` TEXT, PRIMARY KEY(`id`))");
        // english_bookmarks and the next table share one shape: an INTEGER key plus a required
        // TEXT docs column and two required integer totals. Because id is declared INTEGER and is
        // the sole primary key, SQLite treats it as the rowid of each row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `english_bookmarks` (`id` INTEGER NOT NULL, `docs` TEXT NOT NULL, `totalDocs` INTEGER NOT NULL, `totalPages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `myanmar_bookmarks` (`id` INTEGER NOT NULL, `docs` TEXT NOT NULL, `totalDocs` INTEGER NOT NULL, `totalPages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by bookmark_id. The user id and both dates are required, while bookmark_en_article
        // and bookmark_mm_article are both nullable. As far as the schema is concerned, a row may
        // therefore carry either article column, both, or neither.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`bookmark_id` TEXT NOT NULL, `bookmark_user_id` TEXT NOT NULL, `bookmark_en_article` TEXT, `bookmark_mm_article` TEXT, `bookmark_created_date` TEXT NOT NULL, `bookmark_updated_date` TEXT NOT NULL, PRIMARY KEY(`bookmark_id`))");
        // The key is realId, not id. id is NOT NULL but carries no uniqueness, so two rows with
        // the same id are accepted as long as their realId values differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `english_article` (`id` TEXT NOT NULL, `image` TEXT, `imageText` TEXT, `title` TEXT, `body` TEXT, `bodyZawgyi` TEXT, `summary` TEXT, `summaryZawgyi` TEXT, `categoryIds` TEXT, `tags` TEXT, `preAuthor` TEXT, `author` TEXT, `postAuthor` TEXT, `likeCount` INTEGER, `viewCount` INTEGER, `publishStatus` TEXT, `type` TEXT, `bookmarked` INTEGER, `date` TEXT, `shareLink` TEXT, `youtube` TEXT, `partner` TEXT, `sponsored` TEXT, `translatedBy` TEXT, `mainCategory` TEXT, `realId` TEXT NOT NULL, PRIMARY KEY(`realId`))");
        // Mirrors english_article, but with articleType where the English table has type, and with
        // date placed before publishStatus. Column order has no effect on validation, which
        // compares columns by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `myanmar_article` (`id` TEXT NOT NULL, `image` TEXT, `imageText` TEXT, `title` TEXT, `body` TEXT, `bodyZawgyi` TEXT, `summary` TEXT, `summaryZawgyi` TEXT, `categoryIds` TEXT, `tags` TEXT, `preAuthor` TEXT, `author` TEXT, `postAuthor` TEXT, `likeCount` INTEGER, `viewCount` INTEGER, `date` TEXT, `publishStatus` TEXT, `articleType` TEXT, `bookmarked` INTEGER, `shareLink` TEXT, `youtube` TEXT, `partner` TEXT, `sponsored` TEXT, `translatedBy` TEXT, `mainCategory` TEXT, `realId` TEXT NOT NULL, PRIMARY KEY(`realId`))");
        // preferred is a required INTEGER placed ahead of the key column. language is the only
        // nullable column here, unlike subcategory, where language is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`preferred` INTEGER NOT NULL, `id` TEXT NOT NULL, `category` TEXT NOT NULL, `language` TEXT, `status` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // All five columns are required. categoryId and categoryName are stored on the row itself
        // with no foreign key to category, so removing a category leaves its subcategory rows
        // untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subcategory` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `language` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The home tables use an INTEGER key and require page and totalPages, while news and
        // horizontals may be null. The next table repeats this shape exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_english_article` (`id` INTEGER NOT NULL, `news` TEXT, `horizontals` TEXT, `page` INTEGER NOT NULL, `totalPages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_myanmar_article` (`id` INTEGER NOT NULL, `news` TEXT, `horizontals` TEXT, `page` INTEGER NOT NULL, `totalPages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every epaper column is NOT NULL. dayofweek and valid are INTEGER, so each insert needs
        // concrete numbers for them; there are no defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `epaper` (`id` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `epaperurl` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `date` TEXT NOT NULL, `dayofweek` INTEGER NOT NULL, `language` TEXT NOT NULL, `valid` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key column id is declared fourth here. The order is irrelevant for onValidateSchema
        // because TableInfo keeps columns in a map keyed by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`address` TEXT NOT NULL, `description` TEXT NOT NULL, `email` TEXT NOT NULL, `id` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `phone` TEXT NOT NULL, `website` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Detail rows are keyed by the TEXT newDetailId. Both payload columns, newDetail and
        // related, may be null; the next table has the identical layout.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `englishNewDetails` (`newDetailId` TEXT NOT NULL, `newDetail` TEXT, `related` TEXT, PRIMARY KEY(`newDetailId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `myanmarNewDetails` (`newDetailId` TEXT NOT NULL, `newDetail` TEXT, `related` TEXT, PRIMARY KEY(`newDetailId`))");
        // Three required TEXT columns, keyed by id. The next table has the same layout under a
        // different name, so the two sets of rows never mix.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `eng_notifications` (`id` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mya_notifications` (`id` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // announcement and promotion both carry a required INTEGER isRead alongside required text
        // fields. They differ only in that announcement stores imageUrl where promotion stores
        // promoType.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `announcement` (`id` TEXT NOT NULL, `description` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `date` TEXT NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `promotion` (`id` TEXT NOT NULL, `description` TEXT NOT NULL, `promoType` TEXT NOT NULL, `title` TEXT NOT NULL, `date` TEXT NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // All nine columns are NOT NULL, including the two INTEGER columns isRead and
        // addedByMobile, so every inserted notification must state both values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_notification` (`id` TEXT NOT NULL, `articleDate` TEXT NOT NULL, `articleId` TEXT NOT NULL, `articleImageUrl` TEXT NOT NULL, `articleTitle` TEXT NOT NULL, `shareLink` TEXT NOT NULL, `language` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `addedByMobile` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only id is required here; phone, email and type may all be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `help_and_support` (`id` TEXT NOT NULL, `phone` TEXT, `email` TEXT, `type` TEXT, PRIMARY KEY(`id`))");
        // INTEGER key, with categories and articles stored as required TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `premium_articles` (`id` INTEGER NOT NULL, `categories` TEXT NOT NULL, `articles` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's own bookkeeping table, created together with the entity tables so that the
        // identity hash has somewhere to live. It is absent from the drop, invalidation and clear
        // lists below, so it survives dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row, so recreating the tables
        // overwrites the stored hash instead of adding a second row. The hash string must equal
        // the first hash given to RoomOpenHelper at the end of the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c9481a351133e877708eb9c31a8b330')");
      }

      // Used when RoomOpenHelper performs a destructive migration. It drops all 26 entity tables,
      // and RoomOpenHelper then calls createAllTables again, so every stored row is lost. Using IF
      // EXISTS lets this succeed on a file where some of these tables were never created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `faqs`");
        _db.execSQL("DROP TABLE IF EXISTS `author`");
        _db.execSQL("DROP TABLE IF EXISTS `tag`");
        _db.execSQL("DROP TABLE IF EXISTS `EnglishArticleVO`");
        _db.execSQL("DROP TABLE IF EXISTS `MyanmarArticleVO`");
        _db.execSQL("DROP TABLE IF EXISTS `english_bookmarks`");
        _db.execSQL("DROP TABLE IF EXISTS `myanmar_bookmarks`");
        _db.execSQL("DROP TABLE IF EXISTS `bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `english_article`");
        _db.execSQL("DROP TABLE IF EXISTS `myanmar_article`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `subcategory`");
        _db.execSQL("DROP TABLE IF EXISTS `home_english_article`");
        _db.execSQL("DROP TABLE IF EXISTS `home_myanmar_article`");
        _db.execSQL("DROP TABLE IF EXISTS `epaper`");
        _db.execSQL("DROP TABLE IF EXISTS `contact`");
        _db.execSQL("DROP TABLE IF EXISTS `englishNewDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `myanmarNewDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `eng_notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `mya_notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `announcement`");
        _db.execSQL("DROP TABLE IF EXISTS `promotion`");
        _db.execSQL("DROP TABLE IF EXISTS `news_notification`");
        _db.execSQL("DROP TABLE IF EXISTS `help_and_support`");
        _db.execSQL("DROP TABLE IF EXISTS `premium_articles`");
        // mCallbacks holds the RoomDatabase.Callback objects registered on the builder and is null
        // when none were added. Each callback hears about the destructive migration after the
        // drops and before the tables are recreated.
        if (mCallbacks != null) {
          // The size is read once before looping, so the loop visits exactly the callbacks present
          // when it starts, in registration order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called by RoomOpenHelper once a brand-new file has had its tables created and its schema
      // checked. Here it only forwards the event to the registered callbacks, which therefore see
      // the new, empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished. mDatabase is assigned
      // first so the RoomDatabase holds this connection. internalInitInvalidationTracker then sets
      // up table-change tracking on it, and only after that are the callbacks notified. Any
      // callback that writes therefore works on a database whose tracking is already in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migration steps run. It removes Room's FTS content-sync triggers from the
      // file; none of the tables created above is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Rebuilds in code the expected TableInfo for each of the 26 entity tables and compares it
      // with what TableInfo.read finds in the file. The first mismatch returns an invalid result
      // naming the table and entity class, and RoomOpenHelper turns that into an exception; tables
      // after that one are not checked. Any change to an entity's fields must be made both here
      // and in createAllTables.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes the name, declared type, a NOT NULL flag, the position in
        // the primary key (0 means not part of it, 1 the first key column), the default value
        // (null means none declared) and its origin. The capacity of 13 matches the user table's
        // 13 columns.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(13);
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("imageurl", new TableInfo.Column("imageurl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // subscribeExpireDate passes false for NOT NULL, matching its plain TEXT declaration in
        // createAllTables. Changing only one of the two sides makes validation fail for every
        // existing file.
        _columnsUser.put("subscribeExpireDate", new TableInfo.Column("subscribeExpireDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("oneShow", new TableInfo.Column("oneShow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("updateddate", new TableInfo.Column("updateddate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("createddate", new TableInfo.Column("createddate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The foreign-key and index sets are empty because the table declares neither.
        // TableInfo.read must also find none in the file for equals to succeed.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // TableInfo.read inspects the table as it actually exists in the file. A table missing
        // from the file reads back with no columns and so fails the comparison below.
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (!_infoUser.equals(_existingUser)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions on separate lines so the mismatching column can be spotted in the
          // exception text.
          return new RoomOpenHelper.ValidationResult(false, "user(com.rentera.myanmartimes.data.vos.UserVO).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // All four faq columns are required, so language is NOT NULL here, whereas author and tag
        // below declare their language columns nullable.
        final HashMap<String, TableInfo.Column> _columnsFaqs = new HashMap<String, TableInfo.Column>(4);
        _columnsFaqs.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqs.put("question", new TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqs.put("answer", new TableInfo.Column("answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqs.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaqs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaqs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaqs = new TableInfo("faqs", _columnsFaqs, _foreignKeysFaqs, _indicesFaqs);
        final TableInfo _existingFaqs = TableInfo.read(_db, "faqs");
        if (!_infoFaqs.equals(_existingFaqs)) {
          return new RoomOpenHelper.ValidationResult(false, "faqs(com.rentera.myanmartimes.data.vos.FaqVO).\n"
                  + " Expected:\n" + _infoFaqs + "\n"
                  + " Found:\n" + _existingFaqs);
        }
        // Of author's six columns only id is required. The capacity of 6 equals that count.
        final HashMap<String, TableInfo.Column> _columnsAuthor = new HashMap<String, TableInfo.Column>(6);
        _columnsAuthor.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("updatedDate", new TableInfo.Column("updatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthor = new TableInfo("author", _columnsAuthor, _foreignKeysAuthor, _indicesAuthor);
        final TableInfo _existingAuthor = TableInfo.read(_db, "author");
        if (!_infoAuthor.equals(_existingAuthor)) {
          return new RoomOpenHelper.ValidationResult(false, "author(com.rentera.myanmartimes.data.vos.AuthorVO).\n"
                  + " Expected:\n" + _infoAuthor + "\n"
                  + " Found:\n" + _existingAuthor);
        }
        // In tag, id and name are required; the remaining three columns may be null.
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(5);
        _columnsTag.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("updatedDate", new TableInfo.Column("updatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTag = new TableInfo("tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final TableInfo _existingTag = TableInfo.read(_db, "tag");
        if (!_infoTag.equals(_existingTag)) {
          return new RoomOpenHelper.ValidationResult(false, "tag(com.rentera.myanmartimes.data.vos.TagVO).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        // The capacity of 53 covers both column sets plus language. id has key position 1, while
        // id_ has position 0 with NOT NULL true, so id_ must be present but may repeat across
        // rows.
        final HashMap<String, TableInfo.Column> _columnsEnglishArticleVO = new HashMap<String, TableInfo.Column>(53);
        _columnsEnglishArticleVO.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("imageText", new TableInfo.Column("imageText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("bodyZawgyi", new TableInfo.Column("bodyZawgyi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("summaryZawgyi", new TableInfo.Column("summaryZawgyi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("preAuthor", new TableInfo.Column("preAuthor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("postAuthor", new TableInfo.Column("postAuthor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("categoryIds", new TableInfo.Column("categoryIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("publishStatus", new TableInfo.Column("publishStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("bookmarked", new TableInfo.Column("bookmarked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("liked", new TableInfo.Column("liked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("shareLink", new TableInfo.Column("shareLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("youtube", new TableInfo.Column("youtube", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("partner", new TableInfo.Column("partner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("sponsored", new TableInfo.Column("sponsored", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("translatedBy", new TableInfo.Column("translatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("mainCategory", new TableInfo.Column("mainCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id_ is the only column besides id that this expectation marks NOT NULL; if a row
        // inserted by a DAO leaves it null, SQLite rejects the insert.
        _columnsEnglishArticleVO.put("id_", new TableInfo.Column("id_", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("image_", new TableInfo.Column("image_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("imageText_", new TableInfo.Column("imageText_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("title_", new TableInfo.Column("title_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("body_", new TableInfo.Column("body_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("bodyZawgyi_", new TableInfo.Column("bodyZawgyi_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("summary_", new TableInfo.Column("summary_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("summaryZawgyi_", new TableInfo.Column("summaryZawgyi_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("preAuthor_", new TableInfo.Column("preAuthor_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("author_", new TableInfo.Column("author_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("postAuthor_", new TableInfo.Column("postAuthor_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("tags_", new TableInfo.Column("tags_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("categoryIds_", new TableInfo.Column("categoryIds_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("likeCount_", new TableInfo.Column("likeCount_", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("viewCount_", new TableInfo.Column("viewCount_", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("date_", new TableInfo.Column("date_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("publishStatus_", new TableInfo.Column("publishStatus_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("type_", new TableInfo.Column("type_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("bookmarked_", new TableInfo.Column("bookmarked_", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("liked_", new TableInfo.Column("liked_", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("shareLink_", new TableInfo.Column("shareLink_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("youtube_", new TableInfo.Column("youtube_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("mainCategory_", new TableInfo.Column("mainCategory_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // language sits among the underscore columns in the CREATE statement. Its place there does
        // not matter here, because columns are matched by name.
        _columnsEnglishArticleVO.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("partner_", new TableInfo.Column("partner_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("sponsored_", new TableInfo.Column("sponsored_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticleVO.put("translatedBy_", new TableInfo.Column("translatedBy_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnglishArticleVO = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnglishArticleVO = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnglishArticleVO = new TableInfo("EnglishArticleVO", _columnsEnglishArticleVO, _foreignKeysEnglishArticleVO, _indicesEnglishArticleVO);
        final TableInfo _existingEnglishArticleVO = TableInfo.read(_db, "EnglishArticleVO");
        if (!_infoEnglishArticleVO.equals(_existingEnglishArticleVO)) {
          // Unlike most tables in this check, this message names a class from the uivos package.
          return new RoomOpenHelper.ValidationResult(false, "EnglishArticleVO(com.rentera.myanmartimes.data.uivos.EnglishArticleVO).\n"
                  + " Expected:\n" + _infoEnglishArticleVO + "\n"
                  + " Found:\n" + _existingEnglishArticleVO);
        }
        // Repeats the English expectation for MyanmarArticleVO, with the same 53 columns and the
        // same key.
        final HashMap<String, TableInfo.Column> _columnsMyanmarArticleVO = new HashMap<String, TableInfo.Column>(53);
        _columnsMyanmarArticleVO.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("imageText", new TableInfo.Column("imageText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("bodyZawgyi", new TableInfo.Column("bodyZawgyi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("summaryZawgyi", new TableInfo.Column("summaryZawgyi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("preAuthor", new TableInfo.Column("preAuthor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("postAuthor", new TableInfo.Column("postAuthor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("categoryIds", new TableInfo.Column("categoryIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("publishStatus", new TableInfo.Column("publishStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // articleType takes the place that type holds in the English table. It is this single
        // difference that keeps the two expectations from being interchangeable.
        _columnsMyanmarArticleVO.put("articleType", new TableInfo.Column("articleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("bookmarked", new TableInfo.Column("bookmarked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("liked", new TableInfo.Column("liked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("shareLink", new TableInfo.Column("shareLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("youtube", new TableInfo.Column("youtube", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("partner", new TableInfo.Column("partner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("sponsored", new TableInfo.Column("sponsored", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("translatedBy", new TableInfo.Column("translatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("mainCategory", new TableInfo.Column("mainCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("id_", new TableInfo.Column("id_", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("image_", new TableInfo.Column("image_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("imageText_", new TableInfo.Column("imageText_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("title_", new TableInfo.Column("title_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("body_", new TableInfo.Column("body_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("bodyZawgyi_", new TableInfo.Column("bodyZawgyi_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("summary_", new TableInfo.Column("summary_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("summaryZawgyi_", new TableInfo.Column("summaryZawgyi_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("preAuthor_", new TableInfo.Column("preAuthor_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("author_", new TableInfo.Column("author_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("postAuthor_", new TableInfo.Column("postAuthor_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("tags_", new TableInfo.Column("tags_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("categoryIds_", new TableInfo.Column("categoryIds_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("likeCount_", new TableInfo.Column("likeCount_", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("viewCount_", new TableInfo.Column("viewCount_", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("date_", new TableInfo.Column("date_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("publishStatus_", new TableInfo.Column("publishStatus_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("type_", new TableInfo.Column("type_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("bookmarked_", new TableInfo.Column("bookmarked_", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("liked_", new TableInfo.Column("liked_", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("shareLink_", new TableInfo.Column("shareLink_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("youtube_", new TableInfo.Column("youtube_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("mainCategory_", new TableInfo.Column("mainCategory_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("partner_", new TableInfo.Column("partner_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("sponsored_", new TableInfo.Column("sponsored_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticleVO.put("translatedBy_", new TableInfo.Column("translatedBy_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyanmarArticleVO = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyanmarArticleVO = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyanmarArticleVO = new TableInfo("MyanmarArticleVO", _columnsMyanmarArticleVO, _foreignKeysMyanmarArticleVO, _indicesMyanmarArticleVO);
        final TableInfo _existingMyanmarArticleVO = TableInfo.read(_db, "MyanmarArticleVO");
        if (!_infoMyanmarArticleVO.equals(_existingMyanmarArticleVO)) {
          return new RoomOpenHelper.ValidationResult(false, "MyanmarArticleVO(com.rentera.myanmartimes.data.uivos.MyanmarArticleVO).\n"
                  + " Expected:\n" + _infoMyanmarArticleVO + "\n"
                  + " Found:\n" + _existingMyanmarArticleVO);
        }
        // INTEGER key at position 1 and three further required columns. The capacity of 4 matches
        // that count.
        final HashMap<String, TableInfo.Column> _columnsEnglishBookmarks = new HashMap<String, TableInfo.Column>(4);
        _columnsEnglishBookmarks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishBookmarks.put("docs", new TableInfo.Column("docs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishBookmarks.put("totalDocs", new TableInfo.Column("totalDocs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishBookmarks.put("totalPages", new TableInfo.Column("totalPages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnglishBookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnglishBookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnglishBookmarks = new TableInfo("english_bookmarks", _columnsEnglishBookmarks, _foreignKeysEnglishBookmarks, _indicesEnglishBookmarks);
        final TableInfo _existingEnglishBookmarks = TableInfo.read(_db, "english_bookmarks");
        if (!_infoEnglishBookmarks.equals(_existingEnglishBookmarks)) {
          return new RoomOpenHelper.ValidationResult(false, "english_bookmarks(com.rentera.myanmartimes.data.vos.EnglishBookmarkVO).\n"
                  + " Expected:\n" + _infoEnglishBookmarks + "\n"
                  + " Found:\n" + _existingEnglishBookmarks);
        }
        // Identical expectation to english_bookmarks apart from the table name and the entity
        // named in the message.
        final HashMap<String, TableInfo.Column> _columnsMyanmarBookmarks = new HashMap<String, TableInfo.Column>(4);
        _columnsMyanmarBookmarks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarBookmarks.put("docs", new TableInfo.Column("docs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarBookmarks.put("totalDocs", new TableInfo.Column("totalDocs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarBookmarks.put("totalPages", new TableInfo.Column("totalPages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyanmarBookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyanmarBookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyanmarBookmarks = new TableInfo("myanmar_bookmarks", _columnsMyanmarBookmarks, _foreignKeysMyanmarBookmarks, _indicesMyanmarBookmarks);
        final TableInfo _existingMyanmarBookmarks = TableInfo.read(_db, "myanmar_bookmarks");
        if (!_infoMyanmarBookmarks.equals(_existingMyanmarBookmarks)) {
          return new RoomOpenHelper.ValidationResult(false, "myanmar_bookmarks(com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO).\n"
                  + " Expected:\n" + _infoMyanmarBookmarks + "\n"
                  + " Found:\n" + _existingMyanmarBookmarks);
        }
        // Every column name carries a bookmark_ prefix; bookmark_id is the key. Only the two
        // article columns are expected to be nullable.
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(6);
        _columnsBookmark.put("bookmark_id", new TableInfo.Column("bookmark_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("bookmark_user_id", new TableInfo.Column("bookmark_user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("bookmark_en_article", new TableInfo.Column("bookmark_en_article", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("bookmark_mm_article", new TableInfo.Column("bookmark_mm_article", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("bookmark_created_date", new TableInfo.Column("bookmark_created_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("bookmark_updated_date", new TableInfo.Column("bookmark_updated_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(_db, "bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmark(com.rentera.myanmartimes.data.vos.BookmarkVO).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        // id is given key position 0 and realId position 1. For example, two rows with id "a" and
        // realId values "a1" and "a2" both pass, but a second row with realId "a1" conflicts with
        // the first.
        final HashMap<String, TableInfo.Column> _columnsEnglishArticle = new HashMap<String, TableInfo.Column>(26);
        _columnsEnglishArticle.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("imageText", new TableInfo.Column("imageText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("bodyZawgyi", new TableInfo.Column("bodyZawgyi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("summaryZawgyi", new TableInfo.Column("summaryZawgyi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("categoryIds", new TableInfo.Column("categoryIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("preAuthor", new TableInfo.Column("preAuthor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("postAuthor", new TableInfo.Column("postAuthor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("publishStatus", new TableInfo.Column("publishStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("bookmarked", new TableInfo.Column("bookmarked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("shareLink", new TableInfo.Column("shareLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("youtube", new TableInfo.Column("youtube", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("partner", new TableInfo.Column("partner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("sponsored", new TableInfo.Column("sponsored", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("translatedBy", new TableInfo.Column("translatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishArticle.put("mainCategory", new TableInfo.Column("mainCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // realId is listed last but is the table's only key column. Omitting the 1 here would make
        // this expectation describe a table with no primary key, and it would no longer match.
        _columnsEnglishArticle.put("realId", new TableInfo.Column("realId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnglishArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnglishArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnglishArticle = new TableInfo("english_article", _columnsEnglishArticle, _foreignKeysEnglishArticle, _indicesEnglishArticle);
        final TableInfo _existingEnglishArticle = TableInfo.read(_db, "english_article");
        if (!_infoEnglishArticle.equals(_existingEnglishArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "english_article(com.rentera.myanmartimes.data.vos.DbEnglishArticleVO).\n"
                  + " Expected:\n" + _infoEnglishArticle + "\n"
                  + " Found:\n" + _existingEnglishArticle);
        }
        // Mirrors english_article, with articleType in place of type. The capacity of 26 again
        // equals the column count.
        final HashMap<String, TableInfo.Column> _columnsMyanmarArticle = new HashMap<String, TableInfo.Column>(26);
        _columnsMyanmarArticle.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("imageText", new TableInfo.Column("imageText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("bodyZawgyi", new TableInfo.Column("bodyZawgyi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("summaryZawgyi", new TableInfo.Column("summaryZawgyi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("categoryIds", new TableInfo.Column("categoryIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("preAuthor", new TableInfo.Column("preAuthor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("postAuthor", new TableInfo.Column("postAuthor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("publishStatus", new TableInfo.Column("publishStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("articleType", new TableInfo.Column("articleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("bookmarked", new TableInfo.Column("bookmarked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("shareLink", new TableInfo.Column("shareLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("youtube", new TableInfo.Column("youtube", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("partner", new TableInfo.Column("partner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("sponsored", new TableInfo.Column("sponsored", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("translatedBy", new TableInfo.Column("translatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("mainCategory", new TableInfo.Column("mainCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarArticle.put("realId", new TableInfo.Column("realId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyanmarArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyanmarArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyanmarArticle = new TableInfo("myanmar_article", _columnsMyanmarArticle, _foreignKeysMyanmarArticle, _indicesMyanmarArticle);
        final TableInfo _existingMyanmarArticle = TableInfo.read(_db, "myanmar_article");
        if (!_infoMyanmarArticle.equals(_existingMyanmarArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "myanmar_article(com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO).\n"
                  + " Expected:\n" + _infoMyanmarArticle + "\n"
                  + " Found:\n" + _existingMyanmarArticle);
        }
        // preferred is a required INTEGER, and status and category are required TEXT. language is
        // the one nullable column.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsCategory.put("preferred", new TableInfo.Column("preferred", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(com.rentera.myanmartimes.data.vos.CategoryVO).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // All subcategory columns are expected NOT NULL. Declaring any of them nullable in the
        // entity without changing createAllTables would break this comparison.
        final HashMap<String, TableInfo.Column> _columnsSubcategory = new HashMap<String, TableInfo.Column>(5);
        _columnsSubcategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategory.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategory.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubcategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubcategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubcategory = new TableInfo("subcategory", _columnsSubcategory, _foreignKeysSubcategory, _indicesSubcategory);
        final TableInfo _existingSubcategory = TableInfo.read(_db, "subcategory");
        if (!_infoSubcategory.equals(_existingSubcategory)) {
          return new RoomOpenHelper.ValidationResult(false, "subcategory(com.rentera.myanmartimes.data.vos.SubcategoryVO).\n"
                  + " Expected:\n" + _infoSubcategory + "\n"
                  + " Found:\n" + _existingSubcategory);
        }
        // page and totalPages are required integers; news and horizontals are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsHomeEnglishArticle = new HashMap<String, TableInfo.Column>(5);
        _columnsHomeEnglishArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnglishArticle.put("news", new TableInfo.Column("news", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnglishArticle.put("horizontals", new TableInfo.Column("horizontals", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnglishArticle.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnglishArticle.put("totalPages", new TableInfo.Column("totalPages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeEnglishArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeEnglishArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeEnglishArticle = new TableInfo("home_english_article", _columnsHomeEnglishArticle, _foreignKeysHomeEnglishArticle, _indicesHomeEnglishArticle);
        final TableInfo _existingHomeEnglishArticle = TableInfo.read(_db, "home_english_article");
        if (!_infoHomeEnglishArticle.equals(_existingHomeEnglishArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "home_english_article(com.rentera.myanmartimes.data.vos.EnglishHomeArticleWrapper).\n"
                  + " Expected:\n" + _infoHomeEnglishArticle + "\n"
                  + " Found:\n" + _existingHomeEnglishArticle);
        }
        // Same expectation as the English home table, checked separately under its own table name.
        final HashMap<String, TableInfo.Column> _columnsHomeMyanmarArticle = new HashMap<String, TableInfo.Column>(5);
        _columnsHomeMyanmarArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeMyanmarArticle.put("news", new TableInfo.Column("news", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeMyanmarArticle.put("horizontals", new TableInfo.Column("horizontals", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeMyanmarArticle.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeMyanmarArticle.put("totalPages", new TableInfo.Column("totalPages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeMyanmarArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeMyanmarArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeMyanmarArticle = new TableInfo("home_myanmar_article", _columnsHomeMyanmarArticle, _foreignKeysHomeMyanmarArticle, _indicesHomeMyanmarArticle);
        final TableInfo _existingHomeMyanmarArticle = TableInfo.read(_db, "home_myanmar_article");
        if (!_infoHomeMyanmarArticle.equals(_existingHomeMyanmarArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "home_myanmar_article(com.rentera.myanmartimes.data.vos.MyanmarHomeArticleWrapper).\n"
                  + " Expected:\n" + _infoHomeMyanmarArticle + "\n"
                  + " Found:\n" + _existingHomeMyanmarArticle);
        }
        // All nine epaper columns are required, including the two INTEGER columns dayofweek and
        // valid.
        final HashMap<String, TableInfo.Column> _columnsEpaper = new HashMap<String, TableInfo.Column>(9);
        _columnsEpaper.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpaper.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpaper.put("epaperurl", new TableInfo.Column("epaperurl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpaper.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpaper.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpaper.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpaper.put("dayofweek", new TableInfo.Column("dayofweek", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpaper.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpaper.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpaper = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpaper = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpaper = new TableInfo("epaper", _columnsEpaper, _foreignKeysEpaper, _indicesEpaper);
        final TableInfo _existingEpaper = TableInfo.read(_db, "epaper");
        if (!_infoEpaper.equals(_existingEpaper)) {
          return new RoomOpenHelper.ValidationResult(false, "epaper(com.rentera.myanmartimes.data.vos.EPaperVO).\n"
                  + " Expected:\n" + _infoEpaper + "\n"
                  + " Found:\n" + _existingEpaper);
        }
        // This message names a class from the api.responses package. Columns are compared by name,
        // so id being listed fourth has no effect.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(7);
        _columnsContact.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("website", new TableInfo.Column("website", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "contact");
        if (!_infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(com.rentera.myanmartimes.data.api.responses.ContactUs).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // Keyed by newDetailId with two nullable payload columns. The capacity of 3 matches.
        final HashMap<String, TableInfo.Column> _columnsEnglishNewDetails = new HashMap<String, TableInfo.Column>(3);
        _columnsEnglishNewDetails.put("newDetailId", new TableInfo.Column("newDetailId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishNewDetails.put("newDetail", new TableInfo.Column("newDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishNewDetails.put("related", new TableInfo.Column("related", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnglishNewDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnglishNewDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnglishNewDetails = new TableInfo("englishNewDetails", _columnsEnglishNewDetails, _foreignKeysEnglishNewDetails, _indicesEnglishNewDetails);
        final TableInfo _existingEnglishNewDetails = TableInfo.read(_db, "englishNewDetails");
        if (!_infoEnglishNewDetails.equals(_existingEnglishNewDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "englishNewDetails(com.rentera.myanmartimes.data.api.responses.EnglishNewDetailWrapper).\n"
                  + " Expected:\n" + _infoEnglishNewDetails + "\n"
                  + " Found:\n" + _existingEnglishNewDetails);
        }
        // Same three-column expectation as englishNewDetails, checked under the Myanmar table
        // name.
        final HashMap<String, TableInfo.Column> _columnsMyanmarNewDetails = new HashMap<String, TableInfo.Column>(3);
        _columnsMyanmarNewDetails.put("newDetailId", new TableInfo.Column("newDetailId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarNewDetails.put("newDetail", new TableInfo.Column("newDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyanmarNewDetails.put("related", new TableInfo.Column("related", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyanmarNewDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyanmarNewDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyanmarNewDetails = new TableInfo("myanmarNewDetails", _columnsMyanmarNewDetails, _foreignKeysMyanmarNewDetails, _indicesMyanmarNewDetails);
        final TableInfo _existingMyanmarNewDetails = TableInfo.read(_db, "myanmarNewDetails");
        if (!_infoMyanmarNewDetails.equals(_existingMyanmarNewDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "myanmarNewDetails(com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailWrapper).\n"
                  + " Expected:\n" + _infoMyanmarNewDetails + "\n"
                  + " Found:\n" + _existingMyanmarNewDetails);
        }
        // Three required TEXT columns with id as the key.
        final HashMap<String, TableInfo.Column> _columnsEngNotifications = new HashMap<String, TableInfo.Column>(3);
        _columnsEngNotifications.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngNotifications.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngNotifications.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEngNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEngNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEngNotifications = new TableInfo("eng_notifications", _columnsEngNotifications, _foreignKeysEngNotifications, _indicesEngNotifications);
        final TableInfo _existingEngNotifications = TableInfo.read(_db, "eng_notifications");
        if (!_infoEngNotifications.equals(_existingEngNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "eng_notifications(com.rentera.myanmartimes.data.api.responses.EngNotifications).\n"
                  + " Expected:\n" + _infoEngNotifications + "\n"
                  + " Found:\n" + _existingEngNotifications);
        }
        // Identical in shape to eng_notifications; the two tables are validated separately.
        final HashMap<String, TableInfo.Column> _columnsMyaNotifications = new HashMap<String, TableInfo.Column>(3);
        _columnsMyaNotifications.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyaNotifications.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyaNotifications.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyaNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyaNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyaNotifications = new TableInfo("mya_notifications", _columnsMyaNotifications, _foreignKeysMyaNotifications, _indicesMyaNotifications);
        final TableInfo _existingMyaNotifications = TableInfo.read(_db, "mya_notifications");
        if (!_infoMyaNotifications.equals(_existingMyaNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "mya_notifications(com.rentera.myanmartimes.data.api.responses.MyaNotifications).\n"
                  + " Expected:\n" + _infoMyaNotifications + "\n"
                  + " Found:\n" + _existingMyaNotifications);
        }
        // isRead is a required INTEGER, so any new announcement must state a value for it.
        final HashMap<String, TableInfo.Column> _columnsAnnouncement = new HashMap<String, TableInfo.Column>(6);
        _columnsAnnouncement.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncement.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncement.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncement.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncement.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncement.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnnouncement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnnouncement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnnouncement = new TableInfo("announcement", _columnsAnnouncement, _foreignKeysAnnouncement, _indicesAnnouncement);
        final TableInfo _existingAnnouncement = TableInfo.read(_db, "announcement");
        if (!_infoAnnouncement.equals(_existingAnnouncement)) {
          return new RoomOpenHelper.ValidationResult(false, "announcement(com.rentera.myanmartimes.data.vos.AnnouncementVO).\n"
                  + " Expected:\n" + _infoAnnouncement + "\n"
                  + " Found:\n" + _existingAnnouncement);
        }
        // Like announcement, but with promoType in place of imageUrl; all six columns are
        // required.
        final HashMap<String, TableInfo.Column> _columnsPromotion = new HashMap<String, TableInfo.Column>(6);
        _columnsPromotion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotion.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotion.put("promoType", new TableInfo.Column("promoType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotion.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotion.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotion.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromotion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromotion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromotion = new TableInfo("promotion", _columnsPromotion, _foreignKeysPromotion, _indicesPromotion);
        final TableInfo _existingPromotion = TableInfo.read(_db, "promotion");
        if (!_infoPromotion.equals(_existingPromotion)) {
          return new RoomOpenHelper.ValidationResult(false, "promotion(com.rentera.myanmartimes.data.vos.PromotionVO).\n"
                  + " Expected:\n" + _infoPromotion + "\n"
                  + " Found:\n" + _existingPromotion);
        }
        // All nine columns are required, including isRead and addedByMobile.
        final HashMap<String, TableInfo.Column> _columnsNewsNotification = new HashMap<String, TableInfo.Column>(9);
        _columnsNewsNotification.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsNotification.put("articleDate", new TableInfo.Column("articleDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsNotification.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsNotification.put("articleImageUrl", new TableInfo.Column("articleImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsNotification.put("articleTitle", new TableInfo.Column("articleTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsNotification.put("shareLink", new TableInfo.Column("shareLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsNotification.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsNotification.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsNotification.put("addedByMobile", new TableInfo.Column("addedByMobile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsNotification = new TableInfo("news_notification", _columnsNewsNotification, _foreignKeysNewsNotification, _indicesNewsNotification);
        final TableInfo _existingNewsNotification = TableInfo.read(_db, "news_notification");
        if (!_infoNewsNotification.equals(_existingNewsNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "news_notification(com.rentera.myanmartimes.data.vos.NewsNotificationVO).\n"
                  + " Expected:\n" + _infoNewsNotification + "\n"
                  + " Found:\n" + _existingNewsNotification);
        }
        // Only id is required; phone, email and type are nullable.
        final HashMap<String, TableInfo.Column> _columnsHelpAndSupport = new HashMap<String, TableInfo.Column>(4);
        _columnsHelpAndSupport.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpAndSupport.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpAndSupport.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpAndSupport.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHelpAndSupport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHelpAndSupport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHelpAndSupport = new TableInfo("help_and_support", _columnsHelpAndSupport, _foreignKeysHelpAndSupport, _indicesHelpAndSupport);
        final TableInfo _existingHelpAndSupport = TableInfo.read(_db, "help_and_support");
        if (!_infoHelpAndSupport.equals(_existingHelpAndSupport)) {
          return new RoomOpenHelper.ValidationResult(false, "help_and_support(com.rentera.myanmartimes.data.vos.HelpAndSupportVO).\n"
                  + " Expected:\n" + _infoHelpAndSupport + "\n"
                  + " Found:\n" + _existingHelpAndSupport);
        }
        // INTEGER key plus two required TEXT columns. This is the last of the 26 checks.
        final HashMap<String, TableInfo.Column> _columnsPremiumArticles = new HashMap<String, TableInfo.Column>(3);
        _columnsPremiumArticles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremiumArticles.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremiumArticles.put("articles", new TableInfo.Column("articles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPremiumArticles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPremiumArticles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPremiumArticles = new TableInfo("premium_articles", _columnsPremiumArticles, _foreignKeysPremiumArticles, _indicesPremiumArticles);
        final TableInfo _existingPremiumArticles = TableInfo.read(_db, "premium_articles");
        if (!_infoPremiumArticles.equals(_existingPremiumArticles)) {
          return new RoomOpenHelper.ValidationResult(false, "premium_articles(com.rentera.myanmartimes.data.vos.PremiumArticlesVO).\n"
                  + " Expected:\n" + _infoPremiumArticles + "\n"
                  + " Found:\n" + _existingPremiumArticles);
        }
        // Reached only when all 26 tables match. The null message means there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty: no extra step runs once the migration statements have finished.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "7c9481a351133e877708eb9c31a8b330", "36d5483ef64c22d5d34c8def68d4c8e1");
    // configuration.context and configuration.name come from the builder. A null name yields an
    // in-memory database whose contents vanish when it closes.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is the one configured on the builder, by default the framework SQLite
    // implementation. It receives only this configuration and callback, so swapping it leaves the
    // schema logic above unchanged.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the entity tables whose changes observers such as LiveData or Flow queries can watch. A
  // table left out of this list can still be queried, but writes to it would not be reported to
  // observers.
  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has FTS shadow tables and the schema declares no
    // views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 26 names must match the created table names exactly, including case such as
    // EnglishArticleVO and englishNewDetails.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","faqs","author","tag","EnglishArticleVO","MyanmarArticleVO","english_bookmarks","myanmar_bookmarks","bookmark","english_article","myanmar_article","category","subcategory","home_english_article","home_myanmar_article","epaper","contact","englishNewDetails","myanmarNewDetails","eng_notifications","mya_notifications","announcement","promotion","news_notification","help_and_support","premium_articles");
  }

  // Empties all 26 entity tables in one transaction but keeps the table definitions and
  // room_master_table. The stored identity hash therefore still matches, and the next open needs
  // no migration.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes, checkpoint and VACUUM below can block.
    super.assertNotMainThread();
    // Getting the writable database may itself open, create or migrate the file before any delete
    // runs.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase rather than _db directly, so the invalidation
      // tracker is synced before and refreshed after, and observers see the deletes as one change
      // once committed.
      super.beginTransaction();
      // A DELETE without WHERE removes every row. No table declares a foreign key, so the order of
      // these statements does not matter.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `faqs`");
      _db.execSQL("DELETE FROM `author`");
      _db.execSQL("DELETE FROM `tag`");
      _db.execSQL("DELETE FROM `EnglishArticleVO`");
      _db.execSQL("DELETE FROM `MyanmarArticleVO`");
      _db.execSQL("DELETE FROM `english_bookmarks`");
      _db.execSQL("DELETE FROM `myanmar_bookmarks`");
      _db.execSQL("DELETE FROM `bookmark`");
      _db.execSQL("DELETE FROM `english_article`");
      _db.execSQL("DELETE FROM `myanmar_article`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `subcategory`");
      _db.execSQL("DELETE FROM `home_english_article`");
      _db.execSQL("DELETE FROM `home_myanmar_article`");
      _db.execSQL("DELETE FROM `epaper`");
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `englishNewDetails`");
      _db.execSQL("DELETE FROM `myanmarNewDetails`");
      _db.execSQL("DELETE FROM `eng_notifications`");
      _db.execSQL("DELETE FROM `mya_notifications`");
      _db.execSQL("DELETE FROM `announcement`");
      _db.execSQL("DELETE FROM `promotion`");
      _db.execSQL("DELETE FROM `news_notification`");
      _db.execSQL("DELETE FROM `help_and_support`");
      _db.execSQL("DELETE FROM `premium_articles`");
      // Success is marked only after all 26 deletes. If any statement throws, this line is skipped
      // and endTransaction rolls every delete back, leaving all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction is in finally so the transaction is always closed, whether the deletes
      // committed or not. If clearAllTables was called inside an outer transaction, this closes
      // only the nested level.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages back into the main file. The returned
      // cursor is closed immediately because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no enclosing transaction
      // remains open. A caller already inside a transaction gets cleared tables, but the file is
      // not compacted.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file without the freed pages. Because it sits in finally, it also
        // runs after a failed delete, compacting a file whose rows were rolled back.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. Once the field is set, the unsynchronized read returns it at
  // once. While it is null, a thread locks this database object and checks again, so two racing
  // threads end up with a single UserDao_Impl, which is then stored. The DAO is given this
  // database as its only argument.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      // Every accessor locks the same object, so first-time creation of different DAOs is
      // serialized. After each field is set, its accessor never locks again.
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        // Returning inside the lock hands back whichever instance ended up in the field, whether
        // this thread created it or found it already set.
        return _userDao;
      }
    }
  }

  // Same lazy pattern as userDao: after the first call this costs a single volatile read. Nothing
  // in this class ever resets the field, so the instance lasts as long as the database object.
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // The method is named subcategoryDao while the field and types spell SubCategory; @Override
  // shows that this lower-case name is the one declared on AppDatabase.
  @Override
  public SubCategoryDao subcategoryDao() {
    if (_subCategoryDao != null) {
      return _subCategoryDao;
    } else {
      synchronized(this) {
        if(_subCategoryDao == null) {
          _subCategoryDao = new SubCategoryDao_Impl(this);
        }
        return _subCategoryDao;
      }
    }
  }

  // Never returns null: the synchronized branch either finds the field already set by another
  // thread or assigns it before returning.
  @Override
  public FaqDao faqDao() {
    if (_faqDao != null) {
      return _faqDao;
    } else {
      synchronized(this) {
        if(_faqDao == null) {
          _faqDao = new FaqDao_Impl(this);
        }
        return _faqDao;
      }
    }
  }

  // BookmarkDao and NewBookmarkDao are cached in separate fields, so each accessor creates and
  // keeps its own distinct implementation.
  @Override
  public BookmarkDao bookmarkDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  // Independent of bookmarkDao; calling one accessor never creates the other's instance.
  @Override
  public NewBookmarkDao newBookmarkDao() {
    if (_newBookmarkDao != null) {
      return _newBookmarkDao;
    } else {
      synchronized(this) {
        if(_newBookmarkDao == null) {
          _newBookmarkDao = new NewBookmarkDao_Impl(this);
        }
        return _newBookmarkDao;
      }
    }
  }

  // If two threads ask for this DAO on first use at the same moment, one waits on the monitor,
  // then sees the field already set and returns that same object.
  @Override
  public ArticleDao articleDao() {
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          _articleDao = new ArticleDao_Impl(this);
        }
        return _articleDao;
      }
    }
  }

  // Each call after the first returns the identical HomeArticleDao_Impl, so identity comparisons
  // between results of this method hold.
  @Override
  public HomeArticleDao homeArticleDao() {
    if (_homeArticleDao != null) {
      return _homeArticleDao;
    } else {
      synchronized(this) {
        if(_homeArticleDao == null) {
          _homeArticleDao = new HomeArticleDao_Impl(this);
        }
        return _homeArticleDao;
      }
    }
  }

  // The method name ePaperDao matches the field's casing. As with the others, the implementation
  // receives this database in its constructor.
  @Override
  public EPaperDao ePaperDao() {
    if (_ePaperDao != null) {
      return _ePaperDao;
    } else {
      synchronized(this) {
        if(_ePaperDao == null) {
          _ePaperDao = new EPaperDao_Impl(this);
        }
        return _ePaperDao;
      }
    }
  }

  // The volatile write inside the lock publishes the fully built ContactDao_Impl to later
  // unsynchronized readers.
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  // The second null check inside the lock is what stops a thread that lost the race from building
  // a second ArticleDetailDao_Impl.
  @Override
  public ArticleDetailDao articleDetailDao() {
    if (_articleDetailDao != null) {
      return _articleDetailDao;
    } else {
      synchronized(this) {
        if(_articleDetailDao == null) {
          _articleDetailDao = new ArticleDetailDao_Impl(this);
        }
        return _articleDetailDao;
      }
    }
  }

  // Same caching rules as the accessors above: create on first call, then return the cached
  // instance.
  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  // Holding the monitor only while the field is null keeps later calls lock-free.
  @Override
  public AnnouncementDao announcementDao() {
    if (_announcementDao != null) {
      return _announcementDao;
    } else {
      synchronized(this) {
        if(_announcementDao == null) {
          _announcementDao = new AnnouncementDao_Impl(this);
        }
        return _announcementDao;
      }
    }
  }

  // The instance lives until this database object is discarded; closing the database does not
  // clear the field.
  @Override
  public PromotionDao promotionDao() {
    if (_promotionDao != null) {
      return _promotionDao;
    } else {
      synchronized(this) {
        if(_promotionDao == null) {
          _promotionDao = new PromotionDao_Impl(this);
        }
        return _promotionDao;
      }
    }
  }

  // Uses the same double-checked pattern as the other accessors; the field is assigned only inside
  // the synchronized block.
  @Override
  public NewsNotificationDao newsNotificationDao() {
    if (_newsNotificationDao != null) {
      return _newsNotificationDao;
    } else {
      synchronized(this) {
        if(_newsNotificationDao == null) {
          _newsNotificationDao = new NewsNotificationDao_Impl(this);
        }
        return _newsNotificationDao;
      }
    }
  }

  // The method reads the volatile field once on the fast path and again under the lock before
  // deciding to construct.
  @Override
  public HelpAndSupportDao helpAndSupportDao() {
    if (_helpAndSupportDao != null) {
      return _helpAndSupportDao;
    } else {
      synchronized(this) {
        if(_helpAndSupportDao == null) {
          _helpAndSupportDao = new HelpAndSupportDao_Impl(this);
        }
        return _helpAndSupportDao;
      }
    }
  }

  // The last accessor, with the same lazy, single-instance behaviour as the sixteen before it.
  @Override
  public PremiumArticlesDao premiumArticlesDao() {
    if (_premiumArticlesDao != null) {
      return _premiumArticlesDao;
    } else {
      synchronized(this) {
        if(_premiumArticlesDao == null) {
          _premiumArticlesDao = new PremiumArticlesDao_Impl(this);
        }
        return _premiumArticlesDao;
      }
    }
  }
}
