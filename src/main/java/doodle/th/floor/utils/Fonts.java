/*
 * Loads four bitmap fonts from internal font files into static fields, which stay null until
 * load() runs, so it must be called first, with a GL context available. Each font's page texture
 * gets linear filtering for minification and magnification, so scaled text is smoothed instead of
 * blocky.
 */
package doodle.th.floor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Fonts {
		public static BitmapFont font_Matura, font_CandarabOL, font_Candarab, font_MaturaOL;

		public static final void load() {
			// The false argument leaves glyphs unflipped, for a y-up coordinate system.
			font_Matura = new BitmapFont(Gdx.files.internal("font/Matura.fnt"), false);
			font_CandarabOL = new BitmapFont(Gdx.files.internal("font/CandarabOL.fnt"), false);
			font_Candarab = new BitmapFont(Gdx.files.internal("font/Candarab.fnt"), false);
			font_MaturaOL = new BitmapFont(Gdx.files.internal("font/MaturaOL.fnt"), false);
			font_Matura.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			font_CandarabOL.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			font_Candarab.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			font_MaturaOL.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
}
