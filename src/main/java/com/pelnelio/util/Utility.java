package com.pelnelio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date and image helpers of the screens. Dates of the web service are yyyy-MM-dd. */
public class Utility {

	/** Today as yyyy-MM-dd. */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The numbers of a date split at separator: "2011-05-10" and "-" give {2011, 5, 10}. */
	public static int[] splitDate(String date, String separator) {
		String[] parts = date.split(separator);
		int[] numbers = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			numbers[i] = Integer.parseInt(parts[i]);
		return numbers;
	}

	/** A yyyy-MM-dd date as people read it: "2011-05-10" gives "May 10, 2011". */
	public static String setDate(String date) {
		try {
			Date day = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			return new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(day);
		} catch (ParseException e) {
			return date;
		}
	}

	/** The image at url, or null when it can't be had. */
	public static Bitmap getImageBitmapFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
