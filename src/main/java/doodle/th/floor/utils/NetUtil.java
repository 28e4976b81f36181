/*
 * Downloads an image on a background thread and installs it into an existing TextureRegion. The
 * thread reads the URL into a byte array. It posts a runnable to the libGDX main thread, where GL
 * calls are allowed, to build the Pixmap and Texture. The region is then pointed at the image's
 * area of the new texture.
 */
package doodle.th.floor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

// 网络工具
public class NetUtil {
	public static void loadImageFormUrl(final TextureRegion region, final String url) {
		if (region == null) {
			throw new NullPointerException("TextureRegion cannot be null!!!");
		}
		Thread th = new Thread() {
			@Override
			public void run() {

				try {
					// 获取图片二进制
					InputStream in = new URL(url).openStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] cache = new byte[1024];
					int len;
					// Reads in 1 KB chunks until end of stream; any network or read failure lands
					// in the outer catch and leaves the region unchanged.
					while ((len = in.read(cache)) != -1) {
						out.write(cache, 0, len);
					}
					out.flush();
					final byte[] data = out.toByteArray();
					in.close();
					out.close();
					// 在主线程中执行 纹理的创建操作
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// 二进制生成图片
							Pixmap pixmap;
							try {
								// Bytes that do not decode as an image end the runnable quietly,
								// leaving the region as it was.
								pixmap = new Pixmap(data, 0, data.length);
							} catch (Exception e) {
								return;
							}
							int w = pixmap.getWidth();
							int h = pixmap.getHeight();
							// Sides are rounded up to powers of two, e.g. a 300×200 image goes
							// into a 512×256 texture, and the region is then cut back to 300×200
							// so the padding is not shown.
							Texture texture = new Texture(MathUtils.nextPowerOfTwo(w), // 将宽高处理为2的幂次方
									MathUtils.nextPowerOfTwo(h), pixmap.getFormat());
							texture.draw(pixmap, 0, 0);
							pixmap.dispose();
							region.setRegion(texture);
							region.setRegion(0, 0, w, h);
						}
					});

				} catch (Exception e) {
				}
			}

		};
		th.start();
	}
}
