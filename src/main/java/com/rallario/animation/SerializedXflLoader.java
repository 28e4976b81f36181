/*
 * Loads an Xfl through libGDX's AssetManager by reading a Java-serialized object from a file. The
 * manager asks getDependencies, which reports none, then calls load. load opens the named file,
 * deserializes one object, casts it to Xfl and stores it in the reused xfl field before returning
 * it. A missing class or I/O failure is printed, logged at error level and rethrown as a
 * GdxRuntimeException, so the manager sees the load as failed.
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
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedXflLoader extends SynchronousAssetLoader<Xfl, SerializedXflLoader.SerializedXflParameter> {
	/**
	 * Static, so setLoggingLevel changes logging for every instance of this loader.
	 */
	private static Logger s_logger = new Logger("SerializedXflLoader");
	public static void setLoggingLevel(int loggingLevel) {
	    s_logger.setLevel(loggingLevel);
	}
	
	/**
	 * Reused across calls; holds the result of the last successful load, or null before the
	 * first one.
	 */
	Xfl xfl = null;
	
	public static class SerializedXflParameter extends AssetLoaderParameters<Xfl> {
		
	}
	
	public SerializedXflLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle fileHandle, SerializedXflParameter parameter) {
		// A null result tells the AssetManager there is nothing to load first.
		return null;
	}

	@Override
	public Xfl load (AssetManager assetManager, String fileName, FileHandle fileHandle, SerializedXflParameter parameter) {
		s_logger.info("loading file " + fileName);
		try {
			// The path is resolved from fileName as an internal file; the fileHandle argument is
			// not read.
			FileHandle file = Gdx.files.internal(fileName);
			InputStream inputStream = file.read();
			ObjectInputStream oin = new ObjectInputStream(inputStream);
			// A stream holding another type throws ClassCastException, which neither catch clause
			// handles.
			xfl = (Xfl) oin.readObject();
			oin.close();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			s_logger.error("error loading file " + fileName + " " + e.getMessage());
			throw new GdxRuntimeException("error loading file " + fileName, e);
		} catch (IOException e) {
			e.printStackTrace();
			s_logger.error("error loading file " + fileName + " " + e.getMessage());
			throw new GdxRuntimeException("error loading file " + fileName, e);
		}
		return xfl;
	}
}
