/*
 * Reads an image, rejects it if its shape or size is unsuitable, fits it into the box maxWidth by
 * maxHeight keeping its proportions, and saves it as JPEG. Both resizeFix and resizeCheck go
 * through resizeProcess. That method checks the target extension, reads the source, applies the
 * ratio and size tests, and then hands the image to resize. Only resizeFix writes a file. The
 * limits are static fields changed through the setters, so every caller shares them until they are
 * set again. The remaining methods read one image's dimensions or derive the default _s.jpg target
 * path.
 */
package com.calbedor.cis4.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 缩放图片尺寸
 * 
 */
public class ImageUtil {

	/**
	 * Minimum ratio of the shorter side to the longer side; an image below it is refused with -2
	 * before any scaling.
	 */
	private static float rateProcess = 0.3f;
	private static int maxWidth = 250;
	private static int maxHeight = 240;
	private static int smallRate = 3; // 长宽缩小此倍率后未达到指定尺寸的，既不放大，也不裁切
	private static float amplifyRate = 0.9f; // 超出小尺寸但未超出指定尺寸的，放大到此倍率

	public static void setAmplifyRate(float amplifyRatevalue) {
		amplifyRate = amplifyRatevalue;
	}

	public static void setSmallRate(int smallRatevalue) {
		smallRate = smallRatevalue;
	}

	public static void setRateProcess(float rateProcessvalue) {
		rateProcess = rateProcessvalue;
	}

	public static void setMaxWidth(int maxWidthvalue) {
		maxWidth = maxWidthvalue;
	}

	public static void setMaxHeight(int maxHeightvalue) {
		maxHeight = maxHeightvalue;
	}

	/**
	 * 强行缩放至规定尺寸
	 * 
	 * @param sourcePath
	 * @return
	 * @throws IOException
	 */
	public static int resizeFix(String sourcePath) throws IOException {
		return resizeProcess(sourcePath, null, true);
	}

	/**
	 * 强行缩放至规定尺寸
	 * 
	 * @param sourcePath
	 * @param destPath
	 * @return
	 * @throws IOException
	 */
	public static int resizeFix(String sourcePath, String destPath)
			throws IOException {
		return resizeProcess(sourcePath, destPath, true);
	}

	/**
	 * 经过一些检查
	 * 
	 * @param sourcePath
	 * @return
	 * @throws IOException
	 */
	public static int resizeCheck(String sourcePath) throws IOException {
		// Runs the same checks and size calculation as resizeFix, but with compress false it
		// writes nothing; the return code tells how the image would have been scaled.
		return resizeProcess(sourcePath, null, false);
	}

	/**
	 * 经过一些检查
	 * 
	 * @param sourcePath
	 * @param destPath
	 * @return
	 * @throws IOException
	 */
	public static int resizeCheck(String sourcePath, String destPath)
			throws IOException {
		return resizeProcess(sourcePath, destPath, false);
	}

	/**
	 * 
	 * @param sourcePath
	 * @param destPath
	 * @param compress
	 * @return 1: Compressed height, 2: Compressed width, 3: Amplified
	 *         height,4: Amplified width -1: Dest format is not .jpg , -2:
	 *         Ratio not pask, -3: File is small, -11: Read error, -12: Write error
	 * @throws IOException
	 */
	private static int resizeProcess(String sourcePath, String destPath,
			boolean compress) throws IOException {

		if (destPath == null) {
			destPath = getDefaultDestPath(sourcePath);
		}

		// This check runs before the source is read, so a wrong extension gives -1 even when the
		// source does not exist.
		if (!destPath.matches("(?i).*\\.jpg$")) {
			System.out.println("\t目标文件必须以“.jpg”为扩展名");
			return -1;
		}

		BufferedImage sourceImage = null;
		// FIXME IOException 怎样处理
		try {
			sourceImage = ImageIO.read(new File(sourcePath));
			// ImageIO.read returns null instead of throwing when no reader understands the file;
			// throwing here sends that case into the catch below, so it also yields -11.
			if (sourceImage == null) {
				throw new IOException("不是可读的图片格式");
			}
		} catch (Exception e) {
			System.out.println(new StringBuffer("\t图片压缩中获取文件错误！").append(e)
					.append(" ").append(sourcePath).toString());
			return -11;
		}

		double width = sourceImage.getWidth();
		double height = sourceImage.getHeight();

		// Shorter side over longer side, so the value lies in (0,1]. For example, 100 by 400 gives
		// 0.25, which is below the default 0.3, so the image is refused.
		double ratePic = (width > height) ? (height / width) : (width / height);
		if (ratePic < rateProcess) {
			System.out.println(new StringBuffer("\t图片的长宽比例不适合压缩！")
					.append(sourcePath).append(" ").append(width).append(" ")
					.append(height).append(" ").append(ratePic).append("/")
					.append(rateProcess).toString());
			return -2;
		}

		// Uses integer division: with the defaults, 250/3 = 83 and 240/3 = 80, so only an image
		// that is under 83 wide and also under 80 tall counts as too small.
		if ((width < maxWidth / smallRate) && (height < maxHeight / smallRate)) {
			System.out.println(new StringBuffer("\t图片太小不压缩！").append(sourcePath)
					.append(" ").append(width).append(" ").append(height)
					.append(" ").append(ratePic).append("/").append(rateProcess)
					.toString());
			return -3;
		}

		return resize(sourceImage, destPath, compress);
	}

	/**
	 * 缩放图片并保存
	 * 
	 * @param sourceImage
	 * @param destPath
	 * @param compress
	 * @return 1: Compressed height, 2: Compressed width, 3: Amplified
	 *         height,4: Amplified width, -12: Write error
	 * @throws IOException
	 */
	private static int resize(BufferedImage sourceImage, String destPath,
			boolean compress) throws IOException {
		double oldWidth = sourceImage.getWidth();
		double oldHeight = sourceImage.getHeight();

		// A negative value means the image is relatively taller than the box and is fitted by
		// height; otherwise it is fitted by width. For example, source 2048x1536 into box 1024x768
		// gives 4/3 - 4/3 = 0, so the width branch sets 1024 and 1024 x 0.75 = 768.
		double quotient = oldWidth / oldHeight - (double) maxWidth / maxHeight;
		int newWidth;
		int newHeight;
		if (quotient < 0) {
			// 处理高度
			newWidth = (int) (maxHeight * (oldWidth / oldHeight));
			newHeight = maxHeight;
		} else {
			// 处理宽度
			newWidth = maxWidth;
			newHeight = (int) (maxWidth * (oldHeight / oldWidth));
		}

		// 超出缩小后的size但没超出预设大小，放大
		if (oldWidth < maxWidth && oldHeight < maxHeight) {
			// Applies only when the source is strictly smaller on both sides. With the defaults, a
			// 200x100 source fits to 250x125, then x0.9 gives 225x112 after truncation.
			newWidth = (int) (newWidth * amplifyRate);
			newHeight = (int) (newHeight * amplifyRate);
		}

		if (compress) {
			FileOutputStream fos = null;
			try {
				// TYPE_INT_RGB has no alpha channel, which suits JPEG output; drawImage stretches
				// the source into the new size, and the finally block closes the stream even when
				// writing fails.
				BufferedImage destImage = new BufferedImage(newWidth,
						newHeight, BufferedImage.TYPE_INT_RGB);
				destImage.getGraphics().drawImage(sourceImage, 0, 0, newWidth,
						newHeight, null);

				fos = new FileOutputStream(destPath);
				ImageIO.write(destImage, "jpg", fos);
			} catch (Exception e) {
				System.out.println(new StringBuffer("图片压缩中压缩文件错误！")
						.append(e).append(" ").append(destPath).toString());
				return -12;
			} finally {
				CloseUtil.closeOutputStream(fos);
			}
		}

		// Compressed
		// 3,4:小过压缩范围又小于原始图片， 1,2原始图片比压缩范围还要大
		if (oldWidth <= maxWidth && oldHeight <= maxHeight) {
			// Amplified
			if (quotient < 0) {
				// Codes 3 and 4 mean the source already fit within the box, ties included
				// (2048x1536 into 2048x1536 gives 4); codes 1 and 2 mean it was larger and was
				// reduced by height or by width.
				return 3;
			}
			return 4;
		}

		if (quotient < 0) {
			return 1;
		}
		return 2;
	}

	public static int getImageWidth(String sourcePath) throws IOException {
		// Unlike getImageWidthAndHeight, an unreadable file surfaces here as an IOException rather
		// than zeros.
		BufferedImage sourceImage = ImageIO.read(new File(sourcePath));
		if (sourceImage == null) {
			throw new IOException("不是可读的图片格式");
		}
		return sourceImage.getWidth();
	}

	public static int getImageHeight(String sourcePath) throws IOException {
		BufferedImage sourceImage = ImageIO.read(new File(sourcePath));
		if (sourceImage == null) {
			throw new IOException("不是可读的图片格式");
		}
		return sourceImage.getHeight();
	}

	/**
	 * 组装并返回图片的大小
	 */
	public static double[] getImageWidthAndHeight(String sourcePath)
			throws IOException {
		double width = 0;
		double height = 0;
		BufferedImage sourceImage = null;
		// FIXME IOException 怎样处理
		try {
			sourceImage = ImageIO.read(new File(sourcePath));
		} catch (Exception e) {
			System.out.println(new StringBuffer("\t图片压缩中获取文件错误！").append(e)
					.append(" ").append(sourcePath).toString());
		}
		// 读取失败时返回 0, 0
		if (sourceImage != null) {
			width = sourceImage.getWidth();
			height = sourceImage.getHeight();
		}
		double[] ret = new double[2];
		ret[0] = width;
		ret[1] = height;

		return ret;
	}

	/**
	 * 默认图片目标路径
	 * 
	 */
	public static String getDefaultDestPath(String sourcePath) {
		// The last dot anywhere in the path is the split point, so a/photo.png becomes
		// a/photo_s.jpg; sourcePath needs at least one dot, since an index of -1 makes substring
		// throw.
		int index = sourcePath.lastIndexOf(".");
		return new StringBuffer(sourcePath.substring(0, index)).append(
				"_s.jpg").toString();
	}

}
