/*
 * Serves files packed in the app's assets through content URIs, using the URI path without its
 * first character as the asset path. openAssetFile and openTypedAssetFile return descriptors from
 * the AssetManager set in onCreate. query opens the same asset only to read its length, then
 * reports one row with a fixed JPEG type. Open failures surface as FileNotFoundException with a
 * localized message. Insert, update and delete change nothing.
 */
package com.mivorio.dev518376.app501064;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
    /**
     * Formats the failing URI into the unable_to_open_file string resource, reached through the
     * application singleton rather than this provider's context.
     */
    private static String buildOpenErrorMessage(Uri uri)
    {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * Assigned in onCreate and read by every open and query call.
     */
    private AssetManager assetManager;

    @Override
    public boolean onCreate()
    {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        String assetPath = uri.getPath() == null || uri.getPath().isEmpty() ? null : uri.getPath().substring(1);
        if (null == assetPath)
            throw new FileNotFoundException(buildOpenErrorMessage(uri));

        try
        {
            return assetManager.openFd(assetPath);
        }
        catch (IOException e)
        {
            // openFd throws IOException for a missing or compressed asset; it is rethrown as
            // FileNotFoundException, the only checked exception this method declares.
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
    {
        // Same path rule and error mapping as openAssetFile; mimeTypeFilter and opts are not
        // consulted.
        String assetPath = uri.getPath() == null || uri.getPath().isEmpty() ? null : uri.getPath().substring(1);
        if (null == assetPath)
            throw new FileNotFoundException(buildOpenErrorMessage(uri));

        try
        {
            return assetManager.openFd(assetPath);
        }
        catch (IOException e)
        {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Zero stands for an unknown size: the path is empty, the asset cannot be opened, or the
        // asset really has zero length.
        long fileSize = 0;
        {
            String assetPath = uri.getPath() == null || uri.getPath().isEmpty() ? null : uri.getPath().substring(1);
            if (null != assetPath)
            {
                try
                {
                    AssetFileDescriptor fd = assetManager.openFd(assetPath);
                    if (null != fd)
                    {
                        fileSize = fd.getLength();

                        try
                        {
                            // The descriptor is needed only for its length, so it is closed at
                            // once; a failed close keeps the size already read.
                            fd.close();
                        }
                        catch (IOException ignored)
                        {
                            // Ignore
                        }
                    }
                }
                catch (IOException e)
                {
                    // Ignore
                }
            }
        }

        // The size column is left out when the size is unknown
        String[] columns = 0 == fileSize
                ? new String[] {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
                : new String[] {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor matrixCursor = new MatrixCursor(columns);

        // Values follow the chosen column order; the last path segment fills both the display name
        // and the data column, e.g. a.jpg for .../images/a.jpg.
        matrixCursor.addRow(0 == fileSize
            ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
            : new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});

        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

}
