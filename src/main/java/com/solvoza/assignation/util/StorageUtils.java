/*
 * File helpers for external storage: two fixed directories under the storage root, a stream copier
 * that writes into the image directory, a JPEG compressor that shrinks a picture below a size in
 * KB and hands the bytes to that copier, and a direct bitmap writer. Both directory paths end with
 * a separator, so a file name can be appended.
 */
package com.solvoza.assignation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageUtils {

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	public static String getVoiceDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dslove/voice" + File.separator;
	}

	public static String getImageDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dslove/img" + File.separator;
	}

	public static File saveStream(InputStream is, String fileName) {
		File imageDir = null;
		File file = null;
		// A null stream returns null without touching the disk. Otherwise the image directory is
		// created on demand, and the File is returned even when copying failed, with errors only
		// printed.
		if (is != null) {
			imageDir = new File(StorageUtils.getImageDirectory());
			if (imageDir != null && !imageDir.exists())
				imageDir.mkdirs();
			file = new File(imageDir, fileName);
			FileOutputStream stream = null;
			try {
				stream = new FileOutputStream(file);
				byte[] b = new byte[4096];
				int l;
				while ((l = is.read(b)) != -1) {
					stream.write(b, 0, l);
				}
				stream.flush();
				stream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					// The input is closed here in every case, so the caller gives up ownership of
					// the stream; closing the output a second time is harmless.
					is.close();
					if (stream != null)
						stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	public static File compressImage(String path, int sizeKB) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The first decode only reads the image size into newOpts; the bitmap it returns is not
		// used.
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float wh = 480f;
		int be = 1;
		// Sampling aims at about 480 wide for landscape and 800 tall for portrait. For example,
		// 1440x900 gives 1440/480 = 3, and 900x2400 gives 2400/800 = 3. A square image takes
		// neither branch and keeps a sample size of 1.
		if (w > h && w > wh) {
			be = (int) (newOpts.outWidth / wh);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0) be = 1;
		newOpts.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(path, newOpts);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Size is measured in whole KB by integer division, so 1500 bytes counts as 1. The first
		// loop pass re-encodes at quality 100, and later passes step down by 3 each time (97, 94,
		// ...).
		int q = 100, size = 0;
		bitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);
		while (true) {
			byte[] datas = baos.toByteArray();
			size = datas.length / 1024;
			// quality can't go below 0: the last pass, at quality 1, is kept if it is still too big
			if (size > sizeKB && q >= 0) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);
			} else {
				break;
			}
			q -= 3;
		}
		// The result is saved in the image directory, named by the current time in milliseconds
		// plus ".jpg".
		return saveStream(new ByteArrayInputStream(baos.toByteArray()), System.currentTimeMillis() + ".jpg");
	}

	/**
	 * @param path    文件保存路径
	 * @param bitmap  文件bitmap
	 * @param quality 图片质量
	 * @throws IOException
	 */
	public static void saveBitmap(Context context, String path, Bitmap bitmap, int quality) throws IOException {
		// Any null argument returns silently. Otherwise missing parent directories and the file
		// are created, and the whole JPEG is encoded in memory before one write.
		if (bitmap == null || path == null || context == null)
			return;
		File file = new File(path);
		File dir = file.getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		FileOutputStream fos = new FileOutputStream(file);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		fos.write(baos.toByteArray());
		fos.close();
	}
}
