/*
 * Adds a font setting to the version 1.3.0 collection data range, kept as one comma-separated text
 * of size, color and style. The nested Font class converts between that text and separate size,
 * color, bold and italic values. Font(String) parses the text, and Font.toString rebuilds it,
 * packing bold and italic into one number whose high bit is bold and whose low bit is italic. The
 * outer constructor stores Font.toString directly, so an empty Font leaves the font field null.
 */
package com.jaltavo.ew.mpos.common.api.model;

import com.jaltavo.jap.core.JapException;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Optional;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.lang3.StringUtils;

public class CollectionDataRange_V_1_3_1 extends CollectionDataRange_V_1_3_0 {
	/**
	 * Holds size, color, bold and italic separately; any of them may be null when it was not
	 * given.
	 */
	public static class Font{
		private String color;
		private Integer size;
		private Boolean isBold;
		private Boolean isItalic;
		public Font(Integer size, String color, Boolean isBold, Boolean isItalic) {
			super();
			setSize(size);
			setColor(color);
			setBold(isBold);
			setItalic(isItalic);
		}
		
		/**
		 * Reads the first three comma-separated parts in order as size, color and style; a blank
		 * part leaves its field null.
		 */
		public Font(String font) {
			if (StringUtils.isNotBlank(font)) {
				String[] fontInfos = font.split(",");
				for (int i = 0; i < 3; i++) {
					String item = fontInfos[i];
					if (StringUtils.isNotBlank(item)) {
						if (i == 0) {
							// String to Integer
							size = (Integer) ConvertUtils.convert(item, Integer.class);
						} else if (i == 1) {
							color = item;
						} else if (i == 2 ) {
							// Only one or two characters are accepted for the style, so values
							// such as 100 are rejected before any conversion.
							if (item.length() > 2) {
								throw new JapException("font.fontStyle format error");
							}
							// int to binary and completion format. Example of the final format: 01, present: bold = false,italic = true
							String fontStyle = String.format("%02d", new Integer(Integer.toBinaryString(new Integer(item))));
							this.setBold(fontStyle.startsWith("1"));
							this.setItalic(fontStyle.endsWith("1"));
						}
					}
				}
			}
		}
		
		public String getColor() {
			return color;
		}
		public Integer getSize() {
			return size;
		}
		public Boolean isBold() {
			return isBold;
		}
		public Boolean isItalic() {
			return isItalic;
		}
		public void setBold(Boolean isBold) {
			this.isBold = isBold;
		}
		public void setColor(String color) {
			this.color = color;
		}
		public void setItalic(Boolean isItalic) {
			this.isItalic = isItalic;
		}
		public void setSize(Integer size) {
			this.size = size;
		}
		@Override
		public String toString() {
			// An instance with nothing set turns into null rather than ",,0".
			if (size == null && StringUtils.isBlank(color) && isBold == null && isItalic == null) {
				return null;
			}
			
			// font style as a two-bit binary number: bold is the high bit, italic the low bit
			String isBoldString = ((Integer) ConvertUtils.convert(isBold, Integer.class)).toString();
			String isItalicString = ((Integer) ConvertUtils.convert(isItalic, Integer.class)).toString();
			// The two digits are read in base 2. Example: size 12, color #FFFFFF, bold true and
			// italic true give "12,#FFFFFF,3".
			String temp = isBoldString + isItalicString;
			
	     	return Optional.ofNullable((String)ConvertUtils.convert(size)).orElse("") 
	     			+ "," + Optional.ofNullable(color).orElse("")
	     			+ "," + Integer.parseInt(temp, 2);
		}
		
	}

	/**
	 * Holds the text in the size, color, style order that Font parses and builds.
	 */
	@Schema(description = "Font: size;color;fontstyle. color: Color code,Ex:#FFFFFF. fontstyle:Binary - bold|italic,ex:1=> 01, mean bold = 0 and italic = 1", 
			example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.font")
	private String font;

	public CollectionDataRange_V_1_3_1() {
	}

	/**
	 * Stores null when the given Font has no value set, because Font.toString returns null in that
	 * case.
	 */
	public CollectionDataRange_V_1_3_1(Font font) {
		this.setFont(font.toString());
	}
	
	public String getFont() {
		return font;
	}
	public void setFont(String font) {
		this.font = font;
	}
}
