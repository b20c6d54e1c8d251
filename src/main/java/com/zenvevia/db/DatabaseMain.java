/*
 * Keeps a local SQLite copy of story books and their pages, music items with their gooyesh
 * entries, and one signed-in user. Callers share one helper through getInstance, and every public
 * method opens the shared mDatabase handle on demand. Read methods and the delete and user methods
 * close the handle before they return. addBook, addMusic, addPagesOfBook and updateBookPagesLoaded
 * leave it open, so a run of writes reuses one connection. Most tables carry a UNIQUE key with ON
 * CONFLICT REPLACE, so storing a record again replaces the stored row instead of failing.
 */
package com.zenvevia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.zenvevia.Holder.HoldUser;
import com.zenvevia.helper.AudioController;
import com.zenvevia.networking.Gooyesh;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.networking.HoldStoryBook;
import com.zenvevia.networking.HoldStoryPage;
import com.zenvevia.networking.NetworkRequest;

import java.util.ArrayList;

/**
 * The schema is created only in onCreate at DATABASE_VERSION 1. onUpgrade has an empty body, so
 * raising the version runs no migration step.
 */
public class DatabaseMain extends SQLiteOpenHelper {

	/*********************************************************************
	 * CONSTANT //
	 *********************************************************************
	 * 
	 */
	public static final String DATABASE_NAME = "fingils";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Holds the single shared helper. It is built lazily by getInstance and lives for the rest of
	 * the process.
	 */
	private static DatabaseMain Instance;

	private static final String TABLE_Books = "books";
	private static final String TABLE_PAGES_BOOK = "pages";
	private static final String TABLE_Music = "Music";
	private static final String TABLE_Gooyesh = "gooyesh";
	private static final String TABLE_USER = "user";

	public static final int limitLoadMessages = 20;

	/**
	 * Local integer primary key of the user row, separate from USER_SERVER_ID, which holds the id
	 * supplied in HoldUser.
	 */
	private static final String USER_ID = "USER_ID";
	private static final String USER_SERVER_ID = "USER_SERVER_ID";

	private static final String USER_FIRST_NAME = "USER_NAME";
	private static final String USER_FAMILY = "USER_FAMILY";
	private static final String USER_USERNAME = "USER_USERNAME";
	private static final String USER_ADDRESS = "USER_ADDRESS";
	private static final String USER_PASSWORD = "USER_PASSWOR";
	private static final String USER_PHONE = "USER_PHONE";
	private static final String USER_TOKEN = "USER_TOKEN";// May be null
	private static final String USER_POST_CODE = "USER_POST_CODE";
	private static final String USER_MOBILE = "USER_MOBILE";
	private static final String USER_TYPE = "USER_TYPE";
	private static final String USER_STATUS = "USER_STATUS";
	private static final String USER_DELETED = "USER_DELETED";
	private static final String USER_CREATED_AT = "created_at";

	/**
	 * In the gooyesh table, "id" holds the entry's own id from Gooyesh.getId rather than a
	 * generated key; together with music_type it forms the unique key.
	 */
	private static final String GOOYESH_ID = "id";
	private static final String GOOYESH_MUSIC_ID = "music_id";
	private static final String GOOYESH_MUSIC_TYPE = "music_type";

	/**
	 * Holds Gooyesh.getGooyesh_id, a value kept apart from the "id" column.
	 */
	private static final String GOOYESH_GOOYESH_ID = "gooyesh_id";
	private static final String GOOYESH_TITLE = "title";
	private static final String GOOYESH_AUDIO_URL = "audio_url";

	// Page
	private static final String PAGE_LOCAL_ID = "id";
	/**
	 * Page id taken from HoldStoryPage.getId; the table's generated key is the separate "id"
	 * column.
	 */
	private static final String PAGE_ID = "page_id";
	private static final String PAGE_BOOK_ID = "book_id";
	/**
	 * Together with book_id this is the unique key, so storing page 3 of book 12 a second time
	 * replaces the first copy.
	 */
	private static final String PAGE_NUMBER = "page_number";
	private static final String PAGE_LEFT_CONTENT = "left_content";
	private static final String PAGE_LEFT_IMAGE = "left_image";
	private static final String PAGE_RIGHT_CONTENT = "right_content";
	private static final String PAGE_RIGHT_IMAGE = "right_image";
	private static final String PAGE_RIGHT_TYPE = "right_type";
	private static final String PAGE_LEFT_TYPE = "left_type";
	private static final String PAGE_AUDIO_URL = "audio_url";

	// BOOK
	private static final String BOOK_LOCAL_ID = "id";
	/**
	 * Flag that is 0 by default and written only by updateBookPagesLoaded;
	 * bookPagesLoadedFromServer treats any non-zero value as true.
	 */
	private static final String BOOK_PAGES_LOADED_FROM_SERVER = "loaded_from_server";
	/**
	 * Book id from HoldStoryBook.getId; it is unique in the books table, unlike the generated
	 * local "id".
	 */
	private static final String BOOK_ID = "book_id";
	private static final String BOOK_TITLE = "title";
	private static final String BOOK_TOTAL_TIME = "total_time";
	/**
	 * Stored as TEXT because HoldStoryBook passes and receives page_count as a String.
	 */
	private static final String BOOK_PAGE_COUNT = "page_count";
	private static final String BOOK_IMAGE_MAIN = "image_main";
	private static final String BOOK_FROM_YEAR = "from_year";
	private static final String BOOK_TO_YEAR = "to_year";
	private static final String BOOK_PAYTYPE_ID = "paytype_id";
	private static final String BOOK_VIEW_COUNT = "view_count";
	private static final String BOOK_COMMENT_COUNT = "comment_count";
	private static final String BOOK_FAVE_COUNT = "fave_count";
	/**
	 * The books table reuses the column name music_desc for its description.
	 */
	private static final String BOOK_DESC = "music_desc";
	private static final String BOOK_CREATED_AT = "created_at";
	private static final String BOOK_WRITER_ID = "writer_id";
	private static final String BOOK_SPEAKER_ID = "speaker_id";

	// Music
	private static final String MUSIC_LOCAL_ID = "id";
	/**
	 * The same music_id may be stored once for each music_type, because the pair (music_id,
	 * music_type) is the unique key.
	 */
	private static final String MUSIC_ID = "music_id";
	private static final String MUSIC_TYPE = "music_type";
	private static final String MUSIC_TITLE = "title";
	private static final String MUSIC_TO_YEAR = "to_year";
	private static final String MUSIC_FROM_YEAR = "from_year";
	private static final String MUSIC_PAYTYPE_ID = "paytype_id";
	private static final String MUSIC_AUDIO_URL = "audio_url";
	private static final String MUSIC_VIDEO_URL = "video_url";
	private static final String MUSIC_IMAGE_MAIN = "image_main";
	private static final String MUSIC_VIEW_COUNT = "view_count";
	private static final String MUSIC_DESC = "music_desc";
	private static final String MUSIC_COMMENT_COUNT = "comment_count";
	private static final String MUSIC_FAVE_COUNT = "fave_count";
	private static final String MUSIC_CREATED_AT = "created_at";
	private static final String MUSIC_SPEAKER_ID = "speaker_id";
	private static final String MUSIC_WRITER_ID = "writer_id";

	/*********************************************************************
	 * STATIC //
	 *********************************************************************
	 * 
	 */
	public static DatabaseMain getInstance(Context context) {
		// The first check skips the lock once the helper exists. The second check, inside the
		// lock, stops two threads that both saw null from each building a helper.
		if (Instance == null) {
			synchronized (DatabaseMain.class) {
				if (Instance == null) {
					Instance = new DatabaseMain(context);
				}
			}
		}

		return Instance;
	}

	/*********************************************************************
	 * VARIABLE //
	 *********************************************************************
	 * 
	 */
	private SQLiteDatabase mDatabase;

	/*********************************************************************
	 * LIFE CYCLE //
	 *********************************************************************
	 * 
	 */
	public DatabaseMain(@NonNull Context context) {
		// Passes the application context, so the long-lived singleton keeps no reference to a
		// short-lived caller context such as an Activity.
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Returns false both for a stored book whose flag is 0 and for a book id that is not stored at
	 * all.
	 */
	public boolean bookPagesLoadedFromServer(int book_id) {
		openDbIfNeedToRead();

		boolean res = false;
		Cursor cursor = mDatabase.query(TABLE_Books, null, BOOK_ID + "=?", new String[] { String.valueOf(book_id) },
				null, null, null, "1");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// The flag is read as an integer, so a stored 1 or 2 both give true and only 0
				// gives false.
				res = cursor.getInt(cursor.getColumnIndex(BOOK_PAGES_LOADED_FROM_SERVER)) != 0;
			}
			cursor.close();
		}
		// Closing releases the shared handle; the next call reopens it through openDbIfNeedToRead
		// or openDbIfNeedToWrite.
		close();
		return res;
	}

	/*********************************************************************
	 * SYSTEM //
	 *********************************************************************
	 * 
	 */
	@Override
	public void onCreate(@NonNull SQLiteDatabase db) {
		// UNIQUE(mobile) with REPLACE means a second insert with the same mobile number deletes
		// the first row. The table has no created_at column even though USER_CREATED_AT is
		// declared.
		String CREATE_USER_Table = "CREATE TABLE " + TABLE_USER + "(" + USER_ID + " INTEGER PRIMARY KEY," + USER_SERVER_ID
				+ " TEXT," + USER_FIRST_NAME + " TEXT," + USER_FAMILY + " TEXT," + USER_USERNAME + " TEXT," + USER_TOKEN
				+ " TEXT," + USER_ADDRESS + " TEXT," + USER_PASSWORD + " TEXT," + USER_PHONE + " TEXT,"
				+ USER_POST_CODE + " TEXT," + USER_MOBILE + " TEXT," + USER_TYPE + " TEXT," + USER_STATUS + " TEXT,"
				+ USER_DELETED + " TEXT,UNIQUE(" + USER_MOBILE + ") ON CONFLICT REPLACE)";

		// An insert that repeats a (music_id, music_type) pair replaces the stored row, so
		// addMusic can store a refreshed server list without checking first.
		String CREATE_Music_Table = "CREATE TABLE " + TABLE_Music + "(" + MUSIC_LOCAL_ID + " INTEGER PRIMARY KEY,"
				+ MUSIC_ID + " INTEGER," + MUSIC_TYPE + " INTEGER," + MUSIC_TITLE + " TEXT," + MUSIC_IMAGE_MAIN
				+ " TEXT," + MUSIC_AUDIO_URL + " TEXT," + MUSIC_VIDEO_URL + " TEXT," + MUSIC_FROM_YEAR + " INTEGER,"
				+ MUSIC_TO_YEAR + " INTEGER," + MUSIC_PAYTYPE_ID + " INTEGER," + MUSIC_VIEW_COUNT + " INTEGER,"
				+ MUSIC_CREATED_AT + " TEXT," + MUSIC_DESC + " TEXT," + MUSIC_COMMENT_COUNT + " INTEGER,"
				+ MUSIC_FAVE_COUNT + " INTEGER," + MUSIC_WRITER_ID + " INTEGER," + MUSIC_SPEAKER_ID + " INTEGER,"
				+ "UNIQUE(" + MUSIC_ID + "," + MUSIC_TYPE + ") ON CONFLICT REPLACE" + ")";

		// book_id is UNIQUE with ON CONFLICT REPLACE, so an insert of a stored book would delete the
		// old row and reset loaded_from_server; addBook therefore updates a stored book in place.
		String CREATE_Books_Table = "CREATE TABLE " + TABLE_Books + "(" + BOOK_LOCAL_ID + " INTEGER PRIMARY KEY,"
				+ BOOK_ID + " INTEGER," + BOOK_PAGES_LOADED_FROM_SERVER + " INTEGER DEFAULT 0," + BOOK_TITLE + " TEXT,"
				+ BOOK_TOTAL_TIME + " TEXT," + BOOK_PAGE_COUNT + " TEXT," + BOOK_IMAGE_MAIN + " TEXT,"
				+ BOOK_FROM_YEAR + " INTEGER," + BOOK_TO_YEAR + " INTEGER," + BOOK_PAYTYPE_ID + " INTEGER,"
				+ BOOK_VIEW_COUNT + " INTEGER," + BOOK_CREATED_AT + " TEXT," + BOOK_DESC + " TEXT," + BOOK_COMMENT_COUNT
				+ " INTEGER," + BOOK_FAVE_COUNT + " INTEGER," + BOOK_WRITER_ID + " INTEGER," + BOOK_SPEAKER_ID + " INTEGER,"
				+ "UNIQUE(" + BOOK_ID + ") ON CONFLICT REPLACE)";

		// The unique key is (page_number, book_id), so two books can each have a page 1, while one
		// book keeps only the latest copy of each page number.
		String CREATE_Pages_Table = "CREATE TABLE " + TABLE_PAGES_BOOK + "(" + PAGE_LOCAL_ID + " INTEGER PRIMARY KEY,"
				+ PAGE_ID + " INTEGER," + PAGE_BOOK_ID + " INTEGER," + PAGE_NUMBER
				+ " INTEGER,"  + PAGE_AUDIO_URL + " TEXT," + PAGE_RIGHT_CONTENT + " TEXT,"
				+ PAGE_RIGHT_IMAGE + " TEXT," + PAGE_RIGHT_TYPE + " INTEGER," + PAGE_LEFT_CONTENT + " TEXT,"
				+ PAGE_LEFT_IMAGE + " TEXT," + PAGE_LEFT_TYPE + " INTEGER," + "UNIQUE(" + PAGE_NUMBER + ","
				+ PAGE_BOOK_ID + ") ON CONFLICT REPLACE)";

		// This table has no INTEGER PRIMARY KEY. Its unique key is (id, music_type) without
		// music_id, so two music items of one type that list the same gooyesh id share one row,
		// and the last write wins.
		String CREATE_Gooyesh_Table = "CREATE TABLE " + TABLE_Gooyesh + "(" + GOOYESH_ID + " INTEGER,"
				+ GOOYESH_MUSIC_ID + " INTEGER," + GOOYESH_GOOYESH_ID + " INTEGER," + GOOYESH_MUSIC_TYPE + " INTEGER,"
				+ GOOYESH_TITLE + " TEXT," + GOOYESH_AUDIO_URL + " TEXT," + "UNIQUE(" + GOOYESH_ID + "," + GOOYESH_MUSIC_TYPE
				+ ") ON CONFLICT REPLACE" + ")";

		// SQLiteOpenHelper runs onCreate only when the database file has no schema yet, so all
		// five tables are created together on first open.
		db.execSQL(CREATE_USER_Table);
		db.execSQL(CREATE_Music_Table);
		db.execSQL(CREATE_Books_Table);
		db.execSQL(CREATE_Pages_Table);
		db.execSQL(CREATE_Gooyesh_Table);
	}

	/*********************************************************************
	 * OVER RIDE //
	 *********************************************************************
	 * 
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/*********************************************************************
	 * FUNCTION //
	 *********************************************************************
	 * 
	 */
	private void openDbIfNeedToRead() {
		// Reuses the current handle unless close() has set it to null or it is closed; otherwise a
		// fresh one is fetched from the helper.
		if (mDatabase == null || !mDatabase.isOpen()) {
			mDatabase = getReadableDatabase();
		}
	}

	/**
	 * Like the read variant, this opens a handle only when none is open and otherwise keeps the
	 * handle already held.
	 */
	private void openDbIfNeedToWrite() {
		if (mDatabase == null || !mDatabase.isOpen()) {
			mDatabase = getWritableDatabase();
		}
	}

	/**
	 * Unlike the read methods, this leaves the connection open. Writing a book that already exists
	 * updates its row and keeps the pages-loaded flag.
	 */
	public void addBook(HoldStoryBook book) {
		openDbIfNeedToWrite();

		// Only the listed columns are written. On update, columns left out, such as the
		// description, counts and loaded_from_server, keep their stored values; on insert they
		// stay null, or 0 for the flag.
		ContentValues values = new ContentValues();
		// Put General Info
		values.put(BOOK_ID, book.getId());
		values.put(BOOK_TITLE, book.getTitle());
		values.put(BOOK_TOTAL_TIME, book.getTotal_time());
		values.put(BOOK_PAGE_COUNT, book.getPage_count());
		values.put(BOOK_IMAGE_MAIN, book.getImage_main());
		values.put(BOOK_FROM_YEAR, book.getFrom_year());
		values.put(BOOK_TO_YEAR, book.getTo_year());
		values.put(BOOK_PAYTYPE_ID, book.getPaytype_id());
		values.put(BOOK_VIEW_COUNT, book.getView_count());
		values.put(BOOK_CREATED_AT, book.getCreated_at());

		// Example: book 7 is stored with flag 1, so the update changes 1 row, no insert runs, and
		// the flag stays 1. Book 8 is not stored, so the update returns 0 and the insert creates a
		// row with flag 0.
		if (mDatabase.update(TABLE_Books, values, BOOK_ID + "=?", new String[] { String.valueOf(book.getId()) }) == 0)
			mDatabase.insert(TABLE_Books, null, values);
	}

	/**
	 * Writes one music item and its gooyesh entries, and leaves the connection open so a caller
	 * can store a whole list without reopening.
	 */
	public void addMusic(HoldItemMusic music) {
		// get WritableDatabase
		openDbIfNeedToWrite();

		ContentValues values = new ContentValues();

		// Put General Info
		values.put(MUSIC_ID, music.getId());
		values.put(MUSIC_TYPE, music.getTypeMusic());
		values.put(MUSIC_TITLE, music.getTitle());
		values.put(MUSIC_IMAGE_MAIN, music.getImage_main());
		values.put(MUSIC_AUDIO_URL, music.getAudio_url());
		values.put(MUSIC_VIDEO_URL, music.getVideo_url());
		values.put(MUSIC_FROM_YEAR, music.getFrom_year());
		values.put(MUSIC_TO_YEAR, music.getTo_year());
		values.put(MUSIC_PAYTYPE_ID, music.getPaytype_id());
		values.put(MUSIC_VIEW_COUNT, music.getView_count());
		values.put(MUSIC_CREATED_AT, music.getCreated_at());

		// A repeated (music_id, music_type) pair replaces the stored row through the table's
		// REPLACE rule.
		mDatabase.insert(TABLE_Music, null, values);

		// With a null list no gooyesh rows are written, and rows stored earlier for this music are
		// not removed.
		if(music.getGooyeshes() != null) {
			for(Gooyesh gooyesh : music.getGooyeshes()) {
				ContentValues value = new ContentValues();

				value.put(GOOYESH_ID, gooyesh.getId());
				// The parent's id and type are stored on each entry so getGooyeshes can find them
				// by music_id and music_type.
				value.put(GOOYESH_MUSIC_ID, music.getId());
				value.put(GOOYESH_MUSIC_TYPE, music.getTypeMusic());
				value.put(GOOYESH_GOOYESH_ID, gooyesh.getGooyesh_id());
				value.put(GOOYESH_TITLE, gooyesh.getGooyesh_name());
				value.put(GOOYESH_AUDIO_URL, gooyesh.getAudio_url());



				mDatabase.insert(TABLE_Gooyesh, null, value);
			}
		}
	}

	/**
	 * Stores one page per call and leaves the connection open, so a book's pages can be written in
	 * a loop; a page number repeated for the same book replaces the earlier copy.
	 */
	public void addPagesOfBook(HoldStoryPage page) {
		openDbIfNeedToWrite();
		// Create Content_values
		ContentValues values = new ContentValues();
		// Put Page Info And Write into database
		values.put(PAGE_ID, page.getId());
		values.put(PAGE_BOOK_ID, page.getStorybook_id());
		values.put(PAGE_AUDIO_URL, page.getAudio_url());
		values.put(PAGE_NUMBER, page.getPagenumber());
		values.put(PAGE_RIGHT_CONTENT, page.getRight_content());
		values.put(PAGE_RIGHT_IMAGE, page.getRight_image_url());
		values.put(PAGE_RIGHT_TYPE, page.getRight_type());
		values.put(PAGE_LEFT_CONTENT, page.getLeft_content());
		values.put(PAGE_LEFT_IMAGE, page.getLeft_image_url());
		values.put(PAGE_LEFT_TYPE, page.getLeft_type());

		mDatabase.insert(TABLE_PAGES_BOOK, null, values);
	}

	// Adding new user
	public long addUser(HoldUser user) {
		// Clears every stored user first, so the table holds at most the row written here, which
		// is the one getUser reads. logOutUser closes the handle, so the handle must be reopened
		// after this call and not before it.
		logOutUser();
		// get and Writable Database
		openDbIfNeedToWrite();

		// Create Content_values
		ContentValues values = new ContentValues();
		// Put Users Info And Write into database
		values.put(USER_FIRST_NAME, user.name);
		values.put(USER_SERVER_ID, user.id);
		values.put(USER_FAMILY, user.family);
		values.put(USER_USERNAME, user.username);
		values.put(USER_ADDRESS, user.address);
		values.put(USER_PHONE, user.phone);
		values.put(USER_TOKEN, user.token);
		values.put(USER_POST_CODE, user.postalcode);
		values.put(USER_MOBILE, user.mobile);
		values.put(USER_TYPE, user.usertype);
		values.put(USER_STATUS, user.status);
		values.put(USER_DELETED, user.deleted_by);

		// Insert Row
		long row = mDatabase.insert(TABLE_USER, null, values);
		close();

		// Runs only after the user row is written and the connection closed; its result does not
		// affect the returned row id.
		NetworkRequest.addFireBaseId();

		return row;
	}

	/**
	 * Pages through the rows newest first, keyed on music_id. A lastId of 0 loads the first
	 * page (music_id > 0); otherwise pass the smallest id already shown. Example: a first page of
	 * ids 50 down to 31 with limit "20" is followed by a call with 31, which returns 30 and below.
	 * limit goes into the LIMIT clause as it is, and null returns every match.
	 */
	public ArrayList<HoldItemMusic> audioSongs(int lastId, String limit, int type) {
		ArrayList<HoldItemMusic> arrayList = new ArrayList<>();
		openDbIfNeedToRead();

		// With lastId 0 the filter becomes music_id > 0, which matches every positive id; any
		// other value keeps only ids below it.
		String selection = MUSIC_ID
				+ (lastId == 0
				? "> ?"
				: "< ?");
		selection += " AND " + MUSIC_TYPE + "=?";

		Cursor cursor = mDatabase.query(TABLE_Music, null, selection,  new String[] { String.valueOf(lastId), String.valueOf(type) },
				null, null, MUSIC_ID + " DESC", limit);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					HoldItemMusic item = new HoldItemMusic();
					// Only the listed fields are copied; description, counts, writer and speaker
					// stay unset on the returned item.
					item.setLocalId(cursor.getInt(cursor.getColumnIndex(MUSIC_LOCAL_ID)));
					item.setId(cursor.getInt(cursor.getColumnIndex(MUSIC_ID)));
					item.setTitle(cursor.getString(cursor.getColumnIndex(MUSIC_TITLE)));
					item.setAudio_url(cursor.getString(cursor.getColumnIndex(MUSIC_AUDIO_URL)));
					item.setVideo_url(cursor.getString(cursor.getColumnIndex(MUSIC_VIDEO_URL)));
					item.setImage_main(cursor.getString(cursor.getColumnIndex(MUSIC_IMAGE_MAIN)));
					item.setFrom_year(cursor.getInt(cursor.getColumnIndex(MUSIC_FROM_YEAR)));
					item.setTo_year(cursor.getInt(cursor.getColumnIndex(MUSIC_TO_YEAR)));
					item.setPaytype_id(cursor.getInt(cursor.getColumnIndex(MUSIC_PAYTYPE_ID)));
					// The type comes from the parameter rather than the column; the query filter
					// makes the two equal.
					item.setTypeMusic(type);

					arrayList.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		close();
		return arrayList;
	}

	/**
	 * Returns every gooyesh entry stored for the music id and type, with no ORDER BY, so the order
	 * is whatever SQLite yields; no match gives an empty list.
	 */
	public ArrayList<Gooyesh> getGooyeshes(int music_id, int type) {
		ArrayList<Gooyesh> arrayList = new ArrayList<>();
		openDbIfNeedToRead();
		Cursor cursor = mDatabase.query(TABLE_Gooyesh, null,
				GOOYESH_MUSIC_ID + "= ? AND " + GOOYESH_MUSIC_TYPE + "=?", new String[] { String.valueOf(music_id), String.valueOf(type) }, null, null, null,
				null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					Gooyesh item = new Gooyesh();

					item.setId(cursor.getInt(cursor.getColumnIndex(GOOYESH_ID)));
					item.setGooyesh_id(cursor.getInt(cursor.getColumnIndex(GOOYESH_GOOYESH_ID)));
					item.setGooyesh_name(cursor.getString(cursor.getColumnIndex(GOOYESH_TITLE)));
					item.setAudio_url(cursor.getString(cursor.getColumnIndex(GOOYESH_AUDIO_URL)));

					arrayList.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		close();
		return arrayList;
	}

	/**
	 * Pages through books newest first by book_id, like audioSongs but with no type filter.
	 * Example: lastId 0 with limit "10" gives the ten highest ids; passing the smallest of those
	 * as lastId gives the next ten. A null limit returns all matches.
	 */
	public ArrayList<HoldStoryBook> storyBooks(int lastId, String limit) {
		ArrayList<HoldStoryBook> arrayList = new ArrayList<>();
		openDbIfNeedToRead();

		String selection = BOOK_ID
				+ (lastId == 0
				? "> ?"
				: "< ?");

		Cursor cursor = mDatabase.query(TABLE_Books, null, selection,  new String[]{String.valueOf(lastId)},
				null, null, BOOK_ID + " DESC", limit);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					HoldStoryBook item = new HoldStoryBook();
					item.setLocalId(cursor.getInt(cursor.getColumnIndex(BOOK_LOCAL_ID)));
					item.setId(cursor.getInt(cursor.getColumnIndex(BOOK_ID)));
					item.setTitle(cursor.getString(cursor.getColumnIndex(BOOK_TITLE)));
					item.setPage_count(cursor.getString(cursor.getColumnIndex(BOOK_PAGE_COUNT)));
					item.setTotal_time(cursor.getString(cursor.getColumnIndex(BOOK_TOTAL_TIME)));
					item.setImage_main(cursor.getString(cursor.getColumnIndex(BOOK_IMAGE_MAIN)));
					item.setFrom_year(cursor.getInt(cursor.getColumnIndex(BOOK_FROM_YEAR)));
					item.setTo_year(cursor.getInt(cursor.getColumnIndex(BOOK_TO_YEAR)));
					item.setPaytype_id(cursor.getInt(cursor.getColumnIndex(BOOK_PAYTYPE_ID)));

					arrayList.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		close();
		return arrayList;
	}

	/**
	 * Returns the stored pages of one book ordered by page_number descending, so pages 1, 2 and 3
	 * come back as 3, 2, 1; a book with no stored pages gives an empty list.
	 */
	public ArrayList<HoldStoryPage> getPagesOfBook(int book_id) {
		ArrayList<HoldStoryPage> arrayList = new ArrayList<>();
		openDbIfNeedToRead();
		Cursor cursor = mDatabase.query(TABLE_PAGES_BOOK, null, PAGE_BOOK_ID + "= ?",
				new String[] { String.valueOf(book_id) }, null, null, PAGE_NUMBER + " DESC", null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					HoldStoryPage page = new HoldStoryPage();
					// The local "id" column is not copied onto the page; setId receives the
					// page_id value.
					page.setId(cursor.getInt(cursor.getColumnIndex(PAGE_ID)));
					page.setStorybook_id(cursor.getInt(cursor.getColumnIndex(PAGE_BOOK_ID)));
					page.setLeft_type(cursor.getInt(cursor.getColumnIndex(PAGE_LEFT_TYPE)));
					page.setLeft_image_url(
							cursor.getString(cursor.getColumnIndex(PAGE_LEFT_IMAGE)));
					page.setLeft_content(cursor.getString(cursor.getColumnIndex(PAGE_LEFT_CONTENT)));
					page.setRight_type(cursor.getInt(cursor.getColumnIndex(PAGE_RIGHT_TYPE)));
					page.setRight_image_url(
							cursor.getString(cursor.getColumnIndex(PAGE_RIGHT_IMAGE)));
					page.setRight_content(
							cursor.getString(cursor.getColumnIndex(PAGE_RIGHT_CONTENT)));
					page.setAudio_url(
							cursor.getString(cursor.getColumnIndex(PAGE_AUDIO_URL)));
					page.setPagenumber(cursor.getInt(cursor.getColumnIndex(PAGE_NUMBER)));

					arrayList.add(page);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		close();
		return arrayList;
	}


	/**
	 * Returns the number of rows changed, or 0 when the book is not stored. Any non-zero
	 * LoadedPages reads back as true in bookPagesLoadedFromServer. A later addBook for the same
	 * book keeps the value.
	 */
	public int updateBookPagesLoaded(int LoadedPages, int book_Id) {
		// Leaves the connection open, as the other single-record writers do.
		openDbIfNeedToWrite();

		ContentValues values = new ContentValues();
		values.put(BOOK_PAGES_LOADED_FROM_SERVER, LoadedPages);

		// The book id is an int, so the concatenated text is a plain number in the WHERE clause.
		return mDatabase.update(TABLE_Books, values, BOOK_ID + "=" + book_Id, null);
	}


	/**
	 * Returns null when no row matches the id and type; otherwise the fields are filled as in
	 * audioSongs.
	 */
	public HoldItemMusic getMusicById(int music_id, int type) {
		openDbIfNeedToRead();
		HoldItemMusic music = null;
		String query = MUSIC_ID + "=?";
		query += " AND " + MUSIC_TYPE + "=?";
		// The limit of "1" only confirms what the unique (music_id, music_type) key already
		// ensures.
		Cursor cursor = mDatabase.query(TABLE_Music, null,
				query, new String[] { String.valueOf(music_id), String.valueOf(type) }, null, null, null, "1");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				music = new HoldItemMusic();

				music.setLocalId(cursor.getInt(cursor.getColumnIndex(MUSIC_LOCAL_ID)));
				music.setId(cursor.getInt(cursor.getColumnIndex(MUSIC_ID)));
				music.setTitle(cursor.getString(cursor.getColumnIndex(MUSIC_TITLE)));
				music.setAudio_url(cursor.getString(cursor.getColumnIndex(MUSIC_AUDIO_URL)));
				music.setVideo_url(cursor.getString(cursor.getColumnIndex(MUSIC_VIDEO_URL)));
				music.setImage_main(cursor.getString(cursor.getColumnIndex(MUSIC_IMAGE_MAIN)));
				music.setFrom_year(cursor.getInt(cursor.getColumnIndex(MUSIC_FROM_YEAR)));
				music.setTo_year(cursor.getInt(cursor.getColumnIndex(MUSIC_TO_YEAR)));
				music.setPaytype_id(cursor.getInt(cursor.getColumnIndex(MUSIC_PAYTYPE_ID)));
				music.setTypeMusic(type);
			}
			cursor.close();
		}
		close();
		return music;
	}

	/**
	 * AudioController.NextMusic gives the nearest lower music_id and any other direction the
	 * nearest higher. The kind is taken from currentMusic. Example: with stored ids 3, 5 and 9
	 * and a current id of 5, NextMusic returns 3 and PerviousMusic returns 9.
	 * Returns null at either end.
	 */
	public HoldItemMusic getNextPerviousMusic(HoldItemMusic currentMusic, int direction) {
		openDbIfNeedToRead();
		HoldItemMusic music = null;

		// Next looks below the current id and any other direction looks above, both within the
		// current item's type.
		String selection = MUSIC_ID
				+ (direction == AudioController.NextMusic ?
				"< ?"
				: "> ?");
		selection += " AND " + MUSIC_TYPE + "=?";


		// The sort order is matched to the comparison: DESC with "<" puts the closest lower id
		// first, ASC with ">" puts the closest higher id first, and the limit of "1" keeps only
		// that row.
		Cursor cursor = mDatabase.query(TABLE_Music, null,
				selection, new String[] { String.valueOf(currentMusic.getId()), String.valueOf(currentMusic.getTypeMusic()) }, null, null, MUSIC_ID + (direction == AudioController.NextMusic ? " DESC" : " ASC"), "1");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				music = new HoldItemMusic();

				music.setLocalId(cursor.getInt(cursor.getColumnIndex(MUSIC_LOCAL_ID)));
				music.setId(cursor.getInt(cursor.getColumnIndex(MUSIC_ID)));
				music.setTitle(cursor.getString(cursor.getColumnIndex(MUSIC_TITLE)));
				music.setAudio_url(cursor.getString(cursor.getColumnIndex(MUSIC_AUDIO_URL)));
				music.setVideo_url(cursor.getString(cursor.getColumnIndex(MUSIC_VIDEO_URL)));
				music.setImage_main(cursor.getString(cursor.getColumnIndex(MUSIC_IMAGE_MAIN)));
				music.setFrom_year(cursor.getInt(cursor.getColumnIndex(MUSIC_FROM_YEAR)));
				music.setTo_year(cursor.getInt(cursor.getColumnIndex(MUSIC_TO_YEAR)));
				music.setPaytype_id(cursor.getInt(cursor.getColumnIndex(MUSIC_PAYTYPE_ID)));
				music.setTypeMusic(currentMusic.getTypeMusic());
			}
			cursor.close();
		}
		close();
		return music;
	}

	// Delete all stored books
	public void deleteBooks() {
		// Removes every book row; the pages table is not touched, so stored pages stay in place.
		openDbIfNeedToWrite();

		mDatabase.delete(TABLE_Books, null, null);
		close();
	}

	/**
	 * Removes music rows and gooyesh rows of one type. The returned count covers only the music
	 * rows; the gooyesh delete count is discarded.
	 */
	public int deleteMusicsByType(int type) {
		openDbIfNeedToWrite();
		int deleted = mDatabase.delete(TABLE_Music, MUSIC_TYPE + "=" + type, null);
		mDatabase.delete(TABLE_Gooyesh, GOOYESH_MUSIC_TYPE + "=" + type, null);
		close();
		return deleted;
	}

	/**
	 * Reads the first user row and returns it only if it passes the login check below, otherwise
	 * null. An empty table also gives null.
	 */
	public HoldUser getUser() {
		openDbIfNeedToWrite();

		HoldUser _user = null;
		Cursor cursor = mDatabase.rawQuery("SELECT * FROM " + TABLE_USER, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {

				String id = cursor.getString(cursor.getColumnIndex(USER_SERVER_ID));
				String first_name = cursor.getString(cursor.getColumnIndex(USER_FIRST_NAME));
				String family = cursor.getString(cursor.getColumnIndex(USER_FAMILY));
				String username = cursor.getString(cursor.getColumnIndex(USER_USERNAME));
				String address = cursor.getString(cursor.getColumnIndex(USER_ADDRESS));
				String password = cursor.getString(cursor.getColumnIndex(USER_PASSWORD));
				String phone = cursor.getString(cursor.getColumnIndex(USER_PHONE));
				String postal_code = cursor.getString(cursor.getColumnIndex(USER_POST_CODE));
				String mobile = cursor.getString(cursor.getColumnIndex(USER_MOBILE));
				String token = cursor.getString(cursor.getColumnIndex(USER_TOKEN));
				String type = cursor.getString(cursor.getColumnIndex(USER_TYPE));
				String status = cursor.getString(cursor.getColumnIndex(USER_STATUS));
				String deleted_by = cursor.getString(cursor.getColumnIndex(USER_DELETED));

				// Only a user with a mobile number and a token counts as logged in
				if (mobile != null && mobile.length() != 0 && token != null && token.trim().length() != 0) {
					// The token is trimmed before its length is tested but the mobile is not, so a
					// token of only spaces fails the check while a mobile of only spaces passes.
					_user = new HoldUser();

					_user.setId(id);
					_user.setName(first_name);
					_user.setFamily(family);
					_user.setUsername(username);
					_user.setAddress(address);
					_user.setPassword(password);
					_user.setPhone(phone);
					_user.setPostalcode(postal_code);
					_user.setMobile(mobile);
					_user.setUsertype(type);
					_user.setStatus(status);
					_user.setDeleted_by(deleted_by);
					_user.setToken(token);
				}
			}
			cursor.close();
		}
		close();
		return _user;
	}

	/**
	 * Deletes every user row and returns how many were removed, 0 when none was stored; addUser
	 * calls this before it inserts.
	 */
	public int logOutUser() {
		openDbIfNeedToWrite();
		int deleted = mDatabase.delete(TABLE_USER, null, null);
		close();
		return deleted;
	}

	/**
	 * Closes and clears the handle held here, so the open helpers fetch a new one next time, then
	 * lets SQLiteOpenHelper close its own cached database. The null check makes repeated calls
	 * harmless.
	 */
	@Override
	public synchronized void close() {
		if (mDatabase != null) {
			mDatabase.close();
			mDatabase = null;
		}
		super.close();
	}
}
