/*
 * Loads an Xfl through libGDX's AssetManager by parsing a file with Parser. Each load builds a
 * fresh Parser, parses the internal file named by fileName, stores the result in the reused xfl
 * field and returns it. Parse time is printed to standard output. An IOException is printed,
 * logged and rethrown as a GdxRuntimeException, and no dependencies are declared.
 */
package com.rallario.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Logger;
import com.rallario.animation.xfl.Xfl;

import java.io.IOException;

public class XflLoader extends SynchronousAssetLoader<Xfl, XflLoader.XflParameter> {
	private static Logger s_logger = new Logger("XflLoader");
	public static void setLoggingLevel(int loggingLevel) {
	    s_logger.setLevel(loggingLevel);
	}
	
	/**
	 * Kept between calls; holds the most recent successful parse, or null if nothing loaded
	 * yet.
	 */
	Xfl xfl = null;
	
	public static class XflParameter extends AssetLoaderParameters<Xfl> {
		
	}
	
	public XflLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, XflParameter parameter) {
		return null;
	}

	@Override
	public Xfl load (AssetManager assetManager, String fileName, FileHandle file, XflParameter parameter) {
		s_logger.info("loading file " + fileName);
		// A new parser per call keeps no parser state between loads.
		Parser xflParser = new Parser();
		try {
			long before = System.currentTimeMillis();
			xfl = xflParser.parse(Gdx.files.internal(fileName));
			long after = System.currentTimeMillis();
			// Wall-clock milliseconds spent parsing; before 1000 and after 1250 prints 250.
			System.out.println("load file " + fileName + " " + (after - before));
		} catch (IOException e) {
			e.printStackTrace();
			s_logger.error("error loading file " + fileName + " " + e.getMessage());
			throw new GdxRuntimeException("error loading file " + fileName, e);
		}
		return xfl;
	}
}
