/*
 * Static text helpers for article pages: font shrinking, HTML stripping, wrapping text into lines
 * that fit a box, picking a text size from an area estimate, relative time labels, and URL
 * encoding. wrapText and getFittingLength walk the text in the same way: wrapText returns the
 * lines, getFittingLength only the character position where the box filled up. Lines that wrapText
 * ends at a newline carry a trailing "\r", which endsWithNewline checks for.
 */
package com.zalrito.ZAKER_HD.article;

import android.graphics.Paint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ArticleTextUtils {

	//减小正文字号
	public static float reduceFontSize(float textSize) {
		// Steps down by band: 160 gives 60, 120 gives 70, 60 gives 40, and 50 or less gives 0.
		float reduced = 0f;
		if (textSize > 150f)
			reduced = textSize - 100;
		else if (textSize > 100f)
			reduced = textSize - 50;
		else if (textSize > 50f)
			reduced = textSize - 20;
		return reduced;
	}

	//删除HTML标记
	public static String stripHtml(String content) {
		// 先替换一些不正常的字符，特别是“回车”
		content = content.trim().replace("\r", "")
				.trim().replace("\r\n", "")
				.trim().replace("&ldquo;", "“")
				.trim().replace("&rdquo;", "”")
				.trim().replace("&#8220;", "“")
				.trim().replace("&#8221;", "”")
				.trim().replace("&#183;", "·")
				.trim().replace("&#8230;", "…")
				.trim().replace("&#160;", " ")
				.trim().replace("&#215;", "×")
				.trim().replace("\n\r", "")
				.trim().replace("<b>", " ")
				.trim().replace("</b>", " ");

		// 对第一个段落做特殊处理
		int index = content.indexOf("\n");
		// When the first newline sits at index 3, that newline is removed, joining the short first
		// line to the next.
		if (index == 3)
			content = content.trim().replaceFirst("\n", "");

		// 删除HTML标记
		return content.replaceAll("<[^>]*>", "").trim();
	}

	/**
	 * Each pass breaks off one line at most w pixels wide and adds the paint's text size, plus
	 * paragraphSpace after the first line, to the used height; the loop stops once the next line
	 * would reach h - 10. The last element is always the "pos_total" trailer, not a line.
	 */
	public static ArrayList wrapText(String text, Paint paint, int w, int h,
			int paragraphSpace, int newlineSpace) {
		ArrayList result = new ArrayList();

		paint.setSubpixelText(true);

		int tl = text.length(), offset = 0;
		float[] widths = {0.0f};
		// Upper bound on characters handed to breakText per line, estimated from the width of "H":
		// with w = 300 and "H" 10 px wide, 33 characters are examined.
		int count = (int) ((float) (w) / paint.measureText("H") + 3);
		int pos = 0;
		int totalmeasuredWidth = 0;
		int lineCount = 0;
		while (pos < tl && offset + paint.getTextSize() + paragraphSpace < h - 10) {
			int measuredCount = paint.breakText(text, pos, (pos + count > tl) ?
					tl : (pos + count), true, w, widths);

			// A newline inside the measured piece ends the line early; a newline at index 0 is not
			// treated this way.
			int ret = text.substring(pos, pos + measuredCount).indexOf('\n');
			if (ret > 0) {
				result.add(text.substring(pos, pos + ret).trim() + "\r");
				pos += ret + 1;
				totalmeasuredWidth += ret;
				lineCount += 1;
				
				offset += newlineSpace;
			} else {
				// Finds the last space in the piece; if the text after it is only Latin letters,
				// the line would end inside an English word.
				int ascii = text.substring(pos, pos + measuredCount).lastIndexOf(' ');
				String ascill = "";
				if (ascii > 0) {
					ascill = text.substring(pos + ascii + 1, pos + measuredCount);
				}
				// The whole measured piece is kept when its tail is not a Latin word or when it
				// reaches the end of the text.
				if (!ascill.matches("^[A-Za-z]+$") || pos + measuredCount >= tl) {
					  result.add(text.substring(pos, pos + measuredCount));
					  totalmeasuredWidth += measuredCount;
					  pos += measuredCount;
					  lineCount += 1;
				} else { 
					// If the character just after the piece, or the piece's last character, is a
					// space, the word is not split and the piece is kept.
					if (text.substring(pos + measuredCount, pos + measuredCount + 1).toCharArray()[0] == ' ' ||
						text.substring(pos + measuredCount -1, pos + measuredCount).toCharArray()[0] == ' ') {
						result.add(text.substring(pos, pos + measuredCount));
						totalmeasuredWidth += measuredCount;
						pos += measuredCount;
						lineCount += 1;
					} else {
						// Otherwise the line breaks at the last space, and pos skips that space.
						result.add(text.substring(pos, pos + ascii).trim());
						totalmeasuredWidth += ascii;
						pos += ascii + 1;
						lineCount += 1;
					}
				}			  
			 }
			// 第一行之后不再加段落间距
			offset = (int) ((lineCount != 1 ? paragraphSpace : 0) + paint.getTextSize() + offset);
		}

		// pos also counts skipped newlines and spaces while totalmeasuredWidth does not, so ending
		// at 120 after two skipped separators gives "120_118".
		result.add(pos + "_" + totalmeasuredWidth);	
	
		return result;
	}

	//调整文字大小
	public static boolean adjustTextSize(int w, int h, Paint paint,
			String text, int space) {
		// True only when the estimated area fills at least 3/5 of the box; the text size is then
		// left at the base size.
		boolean isResearchContent = false;

		int len = space;
		// Line spacing is taken as 1.7 times the base size with integer division: 20 becomes 34.
		space = space * 17 / 10;
		paint.setTextSize(len * 1.1f);

		// 计算图文并茂适合的文字大小
		float txtHeight = paint.getTextSize();

		int width = w;
		int height = h;

		int contentSize = width * height;

		int paragraph = 2;
		// Each newline counts as two paragraph units: three lines give 4.
		int paragraphCount = (text.split("\n").length - 1) * paragraph; // 段落数目
		// Each character is estimated as a square of the text height plus spacing, and each
		// paragraph unit as one full-width line.
		float textScope = (txtHeight + space) * txtHeight * text.length();
		float paragraphScope = (txtHeight + space) * width * paragraphCount; // 段落所占面积：段落数乘以列宽
		float scope = textScope + paragraphScope;

		// With a 600 x 800 box, contentSize is 480000; scope of 288000 or more keeps the base
		// size, and smaller scopes raise it to 1.1, 1.2 or 1.3 times.
		if (scope >= contentSize * 3 / 5) {
			paint.setTextSize(len);
			isResearchContent = true;

		} else if ((scope > contentSize * 2 / 5) && (scope < contentSize * 3 / 5)) {
			paint.setTextSize(len * 1.1f);
		} else if ((scope > contentSize * 1 / 5) && (scope < contentSize * 2 / 5)) {
			paint.setTextSize(len * 1.2f);
		} else {
			paint.setTextSize(len * 1.3f);
		}

		return isResearchContent;
	}

	public static int getFittingLength(String text, Paint paint, int w, int h,
			int paragraphSpace, int newlineSpace) {
		paint.setSubpixelText(true);

		// Runs the same line walk as wrapText without building lines and returns the position
		// where it stopped, i.e. how many characters fit in the box.
		int ret = 0;
		int tl = text.length();
		int offset = 0;
		float[] widths = {0.0f};
		int count = (int) ((float) (w) / paint.measureText("H") + 3);
		int pos = 0;
		int lineCount = 0;
		while (pos < tl && offset + paint.getTextSize() + paragraphSpace < h - 10) {
			int measuredCount = paint.breakText(text, pos, (pos + count > tl) ? tl
							: (pos + count), true, w, widths);

			int index = text.substring(pos, pos + measuredCount).indexOf('\n');
			if (index > 0) {
				pos += index + 1;
				lineCount += 1;
				offset += newlineSpace;
				

			} else {
				int ascii = text.substring(pos, pos + measuredCount).lastIndexOf(' ');
				String ascill = "";
				if (ascii > 0) {
					ascill = text.substring(pos + ascii + 1, pos + measuredCount);
				}
				
				if (!ascill.matches("^[A-Za-z]+$") || pos + measuredCount >= tl) {
					pos += measuredCount;
					lineCount += 1;
				} else { 
					if (text.substring(pos + measuredCount, pos + measuredCount + 1).toCharArray()[0] == ' ' ||
						text.substring(pos + measuredCount -1, pos + measuredCount).toCharArray()[0] == ' ') {
						pos += measuredCount;
						lineCount += 1;
					} else {
						pos += ascii + 1;
						lineCount += 1;
					}
				}			  
			 }
			// 第一行之后不再加段落间距
			offset = (int) ((lineCount != 1 ? paragraphSpace : 0) + paint.getTextSize() + offset);
		}

		ret = pos;

		return ret;
	}

	public static boolean endsWithNewline(String text) {
		boolean ret;

		// Compares the first "\r" with the last index; an empty string gives true because both
		// sides are -1.
		if (text.indexOf("\r") == text.length() - 1)
			ret = true;
		else
			ret = false;

		return ret;
	}

	public static String formatTimeAgo(String timeStr) {
		String result = "";
		// Null or empty input yields an empty string.
		if (timeStr != null && timeStr.length() != 0) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			String current = df.format(new Date());

			// Spaces and colons become dashes, so the input splits into year, month, day, hour,
			// minute and second fields to match the current time's format.
			timeStr = timeStr.replace(" ", "-").replace(":", "-").trim();

			String[] curElements = current.split("-");
			String[] expectedElements = timeStr.split("-");
			Map timeDiff = new HashMap();

			// Only as many fields as both strings have are compared.
			int len = curElements.length > expectedElements.length ? expectedElements.length
					: curElements.length;
			for (int i = 0; i < len; i++) {
				try {
					// Only differing fields are stored, keyed by position, so a null lookup below
					// means that field matches the current time.
					if (Integer.parseInt(curElements[i]) != (Integer.parseInt(expectedElements[i]))) {
						timeDiff.put(i, Integer.parseInt(curElements[i])
								- Integer.parseInt(expectedElements[i]));
					}
				} catch (Exception ex) {
					// A field that does not parse as a number is returned as the result.
					result = expectedElements[i];
					return result;
				}
			}

			// 年
			Integer year = (Integer) timeDiff.get(0);

			// 月
			Integer month = (Integer) timeDiff.get(1);

			// 日
			Integer day = (Integer) timeDiff.get(2);

			// 小时
			Integer hour = (Integer) timeDiff.get(3);

			// 分钟
			Integer minute = (Integer) timeDiff.get(4);

			// 小于一分钟
			if (year == null && month == null && day == null && hour == null
					&& minute == null) {
				// Seconds are never consulted, so any difference under a whole minute field reads
				// as just now.
				result = "刚刚";
			} else if (year == null && month == null && day == null
					&& hour == null && minute != null) {
				result = minute + "分钟前";
			}
			// 大于等于一小时
			else if (year == null && month == null && hour != null
					&& day == null) {
				// 相差一小时
				if (hour == 1) {
					// 分钟差为负时按分钟显示
					if (minute != null && minute < 0) {
						// One hour apart with a minute difference of -20 is really 40 minutes,
						// shown as 40分钟前.
						result = 60 + minute + "分钟前";
					} else {
						result = hour + "小时前";
					}
				}
				// 大于一小时
				else {
					if (minute != null && minute < 0) {
						// A negative minute difference means the last hour was not complete: 3
						// hours and -10 minutes shows 2小时前.
						result = (hour - 1) + "小时前";
					}

					else {
						result = hour + "小时前";
					}

				}
			}
			// 大于等于一天
			else if (year == null && month == null && day != null) {
				// 相差一天
				if (day == 1) {
					// 小时差为负时按小时显示
					if (hour != null && hour < 0) {
						// One day apart with an hour difference of -5 shows 19小时前.
						result = (24 + hour) + "小时前";
					} else {
						result = day + "天前";
					}
				}
				// 大于一天
				else {
					if (hour != null && hour < 0) {
						// 小于7天,显示N天前
						if (((day - 1) / 7) == 0) {
							result = (day - 1) + "天前";
						} else {
							result = ((day - 1) / 7) + "周前";
						}

					} else {
						// 小于7天,显示N天前
						if ((day / 7) == 0) {
							result = day + "天前";

						} else {
							result = (day / 7) + "周前";
						}

					}
				}
			}
			// 大于等于一个月
			// 即当前月与服务器月相差一个月
			else if (year == null && month != null) {
				if (month == 1) {
					// 日差为负时按天或周显示
					if (day != null && day < 0) {
						// One month apart with a day difference of -10 treats the month as 30
						// days: 20 days, shown as 2周前.
						if (((day + 30) / 7) == 0) {
							result = (day + 30) + "天前";
						} else {
							result = ((day + 30) / 7) + "周前";
						}
					} else {
						result = month + "个月前";
					}
				} else {
					// 日差为负时少算一个月
					if (day != null && day < 0) {
						result = (month - 1) + "个月前";
					} else {
						result = month + "个月前";
					}
				}
			}
			// 大于等于一年
			// 即当前年与服务器年相差一年
			else if (year != null) {
				// 当前年与服务器年相差一年
				if (year == 1) {
					// 月差为负时按月显示
					if (month != null && month < 0) {
						// One year apart with a month difference of -3 shows 9月前.
						result = (12 + month) + "月前";
					} else {
						result = year + "年前";
					}
				} else {
					// 月差为负且不足半年时少算一年
					if (month != null && month < 0
							&& (12 + month) < 6) {
						// Two years with a month difference of -8 leaves 4 months, under half a
						// year, so 1年前 is shown.
						result = (year - 1) + "年前";
					} else {
						result = year + "年前";
					}
				}
			}
		}

		return result;
	}

	public static String urlEncode(String value) throws UnsupportedEncodingException {
		// Null input returns null; otherwise standard form encoding in UTF-8, where a space
		// becomes "+".
		String encoded = null;
		if(value != null) {
			encoded = java.net.URLEncoder.encode(value, "UTF-8");
		}
		
		return encoded;
	}
	
	public static String escapeNonAscii(String escapedString) throws UnsupportedEncodingException {
		StringBuffer temp = new StringBuffer();
		int length = escapedString.length();
		for (int i = 0; i < length; i++) {
			char c = escapedString.charAt(i);
			// Each char above 0x7F is percent-encoded on its own in UTF-8, while ASCII chars pass
			// through unchanged.
			if (c > 0x7F) {
				temp.append(java.net.URLEncoder.encode(String.valueOf(c), "utf8"));
			} else {
				temp.append(c);
			}
		}
		return temp.toString();		
	}
}
