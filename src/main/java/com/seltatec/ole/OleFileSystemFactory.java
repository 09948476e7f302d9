/*
 * Holds one shared IOleFileSystemFactory, unless setShared has supplied one. Otherwise it is
 * created on first use by loading the class named in the tfo.ole.factory system property, or a
 * default name. openFileSystem on any instance hands the call to that shared factory.
 */
package com.seltatec.ole;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;

public class OleFileSystemFactory implements IOleFileSystemFactory {
	
	private static IOleFileSystemFactory shared = null;
	
	public static IOleFileSystemFactory getShared() {
		if (shared == null) {
			try {
				String factoryClassName = System.getProperty("tfo.ole.factory", "com.tf.ole2.PoiFileSystemFactory");
				Class factory = OleFileSystemFactory.class.getClassLoader().loadClass(factoryClassName);
				
				OleFileSystemFactory.shared = (IOleFileSystemFactory) factory.newInstance();
				
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure to load or create the class becomes an IllegalStateException that
				// asks callers to set the factory themselves.
				throw new IllegalStateException("call setShared() first");
			}
		}
			
		return shared;
	}
	
	public static void setShared(IOleFileSystemFactory factory) {
		OleFileSystemFactory.shared = factory;
	}
	
	@Override
	public IOleFileSystem openFileSystem(RoBinary binary, BinaryInput stream) {
		return OleFileSystemFactory.shared.openFileSystem(binary, stream);
	}
}
