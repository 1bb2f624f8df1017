/*
 * Stores two FavFolder rows through an ORMLite DAO on a Robolectric SQLite database, then reads
 * them back by id, by the name column and in descending id order.
 */
package com.android.business.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavFolderTest {

    @Test
    public void storedAndReadBackAsTableFavfolderWithAGeneratedId() throws Exception {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("fav.db", 0, null);
        AndroidConnectionSource source = new AndroidConnectionSource(db);
        TableUtils.createTableIfNotExists(source, FavFolder.class);
        Dao<FavFolder, Long> dao = DaoManager.createDao(source, FavFolder.class);
        FavFolder first = new FavFolder("教学楼", 7, "园区");
        dao.create(first);
        dao.create(new FavFolder("实验楼", 7, "园区"));
        // create writes the generated id back into the object, so the id is known without a query.
        assertTrue(first.getFolderId() > 0);
        List<FavFolder> rows = dao.queryForAll();
        assertEquals(2, rows.size());
        FavFolder read = dao.queryForId(first.getFolderId());
        assertEquals("教学楼 7 园区", read.getFolderName() + " " + read.getFavoriteId() + " " + read.getParentName());
        // Raw SQL confirms that the table is named favfolder, independent of the class name.
        assertEquals(2, db.rawQuery("select * from favfolder", null).getCount());
        assertEquals(first.getFolderId(), dao.queryBuilder().where().eq(FavFolder.COL_FOLDER_NAME, "教学楼").queryForFirst().getFolderId());
        // Ordering by folder id descending puts the row created last at the front.
        assertEquals("实验楼", dao.queryBuilder().orderBy(FavFolder.COL_FOLDER_ID, false).queryForFirst().getFolderName());
    }
}
