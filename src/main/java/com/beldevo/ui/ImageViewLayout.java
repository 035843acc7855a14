/*
 * Lists every file in this device's capture and record folders in one list, newest first by
 * modification time, and shows a tapped JPEG scaled into the picture area on the right.
 * SetupLayout reads the folders once, so files saved later appear only after it runs again. A list
 * position is also an index into m_FileList, which ShowFile uses.
 */
package com.beldevo.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.storage.StoragePath;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The snapshots and recordings this app saved for one device (the folders that
 * StoragePath.CreateCaptureFilePath and CreateRecordFilePath name), newest first; a chosen
 * snapshot is shown beside the list.
 */
public class ImageViewLayout extends BaseAbsoluteLayout
{
	private String m_strMac = "";
	ArrayList<File> m_FileList = new ArrayList<File>();
	ImageView m_iPictureView = null;

	public ImageViewLayout(Context context, String strMac)
	{
		super(context);
		m_strMac = strMac;
	}

	public void SetupLayout()
	{
		// The layout params must already be set, since the width and height come from them. The
		// list takes the left third and the picture the rest.
		int iWidth = getLayoutParams().width;
		int iHeight = getLayoutParams().height;
		int iListWidth = iWidth / 3;

		setBackgroundColor(Color.DKGRAY);
		ReadFileList();

		ArrayList<String> iNames = new ArrayList<String>();
		for(File iFile : m_FileList)
		{
			iNames.add(iFile.getName());
		}
		ListView iListView = AddListViewToLayout(getContext(), this, iListWidth, iHeight, 0, 0, 1);
		iListView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, iNames));
		iListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ShowFile(position);
			}
		});

		m_iPictureView = AddImageViewToLayOut(getContext(), this, 0, iWidth - iListWidth, iHeight, iListWidth, 0, 1);
		m_iPictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	void ReadFileList()
	{
		m_FileList.clear();
		// Each folder is found as the parent of a fresh file name, and CreateCaptureFilePath
		// creates the folder on the way. Channel 0 is enough because the folder depends only on
		// the MAC.
		AddFolder(new File(StoragePath.CreateCaptureFilePath(0, m_strMac)).getParentFile());
		AddFolder(new File(StoragePath.CreateRecordFilePath(0, m_strMac)).getParentFile());
		// Compares b to a, so later modification times sort first.
		Collections.sort(m_FileList, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
	}

	void AddFolder(File iFolder)
	{
		// A missing or unreadable folder adds nothing, and subfolders are skipped below.
		File[] iFiles = iFolder == null ? null : iFolder.listFiles();
		if(iFiles != null)
		{
			for(File iFile : iFiles)
			{
				if(iFile.isFile())
				{
					m_FileList.add(iFile);
				}
			}
		}
	}

	/** Shows the snapshot at iIndex; a recording has no picture to show. */
	void ShowFile(int iIndex)
	{
		File iFile = m_FileList.get(iIndex);
		// The picture is cleared first, so choosing a recording, or a read that fails, leaves the
		// area empty.
		m_iPictureView.setImageDrawable(null);
		// The test is case-sensitive: only names ending in lowercase '.jpg', as this app names its
		// captures, are decoded.
		if(iFile.getName().endsWith(".jpg"))
		{
			try(FileInputStream iIn = new FileInputStream(iFile))
			{
				m_iPictureView.setImageBitmap(BitmapFactory.decodeStream(iIn));
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
