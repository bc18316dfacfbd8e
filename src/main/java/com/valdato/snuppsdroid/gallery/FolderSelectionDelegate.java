package com.valdato.snuppsdroid.gallery;

/**
 * Callback for folder selection
 */
public interface FolderSelectionDelegate {

	/**
	 * Callback for folder selection from list
	 * @param folderId the id of the folder selected
	 * @param folderName the name of the folder selected
	 */
	void onFolderSelected(Long folderId, String folderName);

}
