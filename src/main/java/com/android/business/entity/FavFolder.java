/*
 * An ORMLite entity mapped to the favfolder table, holding a folder name, the favoriteId it
 * belongs to and a parent name.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "favfolder")
public class FavFolder {
	
	
	
	public FavFolder(long folderId, String folderName, long favoriteId) {
	    this.folderId = folderId;
        this.folderName = folderName;
        this.favoriteId = favoriteId;
	    
    }
	
	public FavFolder(long folderId) {
		this.folderId = folderId;
	}
	
	/**
	 * Leaves folderId at 0, so ORMLite assigns the generated id when the row is created.
	 */
	public FavFolder(String folderName,long favoriteId,String parentname) {
        this.folderName = folderName;
        this.favoriteId = favoriteId;
        this.parentName=parentname;
    }
	
	/**
	 * The no-argument constructor lets ORMLite build instances when it reads rows.
	 */
	public FavFolder() {
		
	}
	
	public long getFolderId() {
	    return folderId;
	}
	
	public String getFolderName() {
        return folderName;
    }
	
	public long getFavoriteId() {
        return favoriteId;
    }
	
	public String getParentName() {
        return parentName;
    }
	
	public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * These column-name constants match the field names, for use in ORMLite queries.
     */
    public static final String COL_FOLDER_ID = "folderId";
	
	public static final String COL_FAVORITES_ID = "favoriteId";
	
	public static final String COL_FAVORITES_PARENTNAME = "parentName";
	
	public static final String COL_FOLDER_NAME = "folderName";
	
	@DatabaseField(generatedId = true)
	long folderId;
	
	@DatabaseField
	String folderName;
	
	@DatabaseField
	long favoriteId;
	
	@DatabaseField
	String parentName;

}
