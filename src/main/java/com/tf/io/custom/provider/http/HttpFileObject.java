/*
 * Represents a remote resource addressed by an http URL as a read-only File. The first call to
 * exists, length, lastModified or getInputStream runs initialize. That sends one HEAD request and
 * caches the connection in uc, the parsed URL, and whether the status was 2xx; later queries reuse
 * these. getInputStream then opens a separate GET connection for the content. Either request may
 * carry Basic authentication built from credentials that CredentialProvider returns for the path.
 * canWrite and renameTo return false, and getOutputStream and getParentFile return null.
 */
package com.tf.io.custom.provider.http;

import com.tf.base.TFLog;
import com.tf.io.Base64Util;
import com.tf.io.IOUtil;
import com.tf.io.custom.CredentialProvider;
import com.tf.io.custom.CustomFile;
import com.tf.io.custom.CustomFileObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http 프로토콜을 사용하는 파일 객체
 */

public class HttpFileObject extends CustomFileObject {
	private static final long serialVersionUID = 4964119549876380569L;

	/**
	 * Set by initialize to the HEAD connection, then replaced by getInputStream with the GET
	 * connection. length and lastModified read headers from whichever was opened last.
	 */
	protected HttpURLConnection uc;

	protected String fullPath;
	/**
	 * Set once initialize completes. If initialize throws first, this stays false and the next
	 * query sends the request again.
	 */
	protected boolean isInit;

	protected boolean exists;
	protected URL url;

	/**
	 * @param parent
	 * @param child
	 */
	public HttpFileObject(CustomFile parent, String child) {
		// The child is appended to the parent's absolute path with no separator added, so the
		// child has to carry any leading slash. For example, a parent ending in /dir plus child
		// /a.doc gives .../dir/a.doc.
		this(parent.getAbsolutePath() + child);
		this.parent = parent;
	}

	/**
	 * @param fullPath
	 */
	public HttpFileObject(String fullPath) {
		super(fullPath);
		this.fullPath = fullPath;
	}

	/**
	 * HttpURLConnection 을 생성한다.
	 * @param getMethod true 이면 get, false이면 head 메소드로 연결한다.
	 */
	private HttpURLConnection createConnection(URL url, boolean getMethod, String userName, String password) throws IOException {

		HttpURLConnection conn = null;
		conn = (HttpURLConnection) url.openConnection();
		conn.setUseCaches(false);
		conn.addRequestProperty("User-Agent", "Mozilla/4.0 (Seltatec/Online)");

		// userName 이나 password 가 null 혹은 "" 이면 경로로부터 얻은 값을 사용.
		if (userName == null || userName.trim().equals("")) {
			userName = CredentialProvider.getUserName(getAbsolutePath().replace('\\', '/'));
		}
		if (password == null || password.trim().equals("")) {
			password = CredentialProvider.getPassword(getAbsolutePath().replace('\\', '/'));
		}

		// Builds the pair for Basic auth: a user alone gives "user:", a password alone gives
		// ":pw", and both give "user:pw". If neither is present, no Authorization header is sent.
		// Whitespace-only values count as missing.
		String auth = "";
		if (userName != null && !userName.trim().equals("")) {
			auth = userName + ":";
		}
		if (password != null && !password.trim().equals("")) {
			if (auth.equals("")) {
				auth = ":" + password;
			} else {
				auth += password;
			}
		}
		if (!auth.equals("")) {
			conn.addRequestProperty("Authorization", "Basic " + Base64Util.encode(auth));
		}

		// Only HEAD is set explicitly; otherwise the connection keeps HttpURLConnection's default
		// method, GET.
		if (!getMethod) {
			conn.setRequestMethod("HEAD");
		}

		return conn;
	}

	/**
	 * initailize()... 
	 * exists(), length(), lastModified() 등을 호출할때.. 결과 값이 중복될 경우 중복을 없애기 위함이다.
	 * @throws IOException
	 */
	private void initialize() throws IOException {
		if (!isInit) {
			exists = false;

			String filePath = IOUtil.toUrlString(fullPath);

			url = new URL(filePath);

			// Credentials are looked up under getAbsolutePath with backslashes turned into
			// slashes, the same key createConnection uses for its fallback.
			String id = CredentialProvider.getUserName(getAbsolutePath().replace('\\', '/'));
			String pw = CredentialProvider.getPassword(getAbsolutePath().replace('\\', '/'));

			uc = createConnection(url, false, id, pw);

			// A NullPointerException from getResponseCode is logged and treated as 404, which
			// leaves exists false. An IOException still propagates and leaves isInit false.
			int rc = -1;
			try {
                rc = uc.getResponseCode();
			} catch (NullPointerException npe) {
                TFLog.error(TFLog.Category.COMMON, npe.getMessage(), npe);
                rc = HttpURLConnection.HTTP_NOT_FOUND;
			}

			// Only 2xx counts as existing: 200 or 204 set exists, while 301, 401 or 404 leave it
			// false.
			if (rc >= HttpURLConnection.HTTP_OK && rc < HttpURLConnection.HTTP_MULT_CHOICE)
				exists = true;
		}

		isInit = true;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.CustomFileObject#getInputStream()
	 */
	@Override
	public final InputStream getInputStream() throws IOException {
		// initialize has to run first because it sets url. The HEAD connection in uc is then
		// replaced by a GET connection. Null credentials are passed, so createConnection falls
		// back to CredentialProvider.
		initialize();

		uc = createConnection(url, true, null, null);
		return uc.getInputStream();
	}

	/* (non-Javadoc)
	 * @see java.io.File#canRead()
	 */
	@Override
	public boolean canRead() {
		return true;
	}

	/* (non-Javadoc)
	 * @see java.io.File#canWrite()
	 */
	@Override
	public boolean canWrite() {
		return false;
	}

	/* (non-Javadoc)
	 * @see java.io.File#compareTo(java.io.File)
	 */
	@Override
	public int compareTo(File pathname) {
		if (pathname instanceof HttpFileObject) {
			return ((HttpFileObject) pathname).getPath().compareTo(getPath());
		}
		return -1;
	}

	@Override
	public final OutputStream getOutputStream() {
		return null;
	}

	/* (non-Javadoc)
	 * @see java.io.File#exists()
	 */
	@Override
	public boolean exists() {
		// Any IOException from initialize, such as a malformed URL or a failed connection, is
		// reported as false.
		boolean exists = false;
		try {
			initialize();
		} catch (IOException e) {
			return exists;
		}
		exists = this.exists;

		return exists;
	}

	/* (non-Javadoc)
	 * @see java.io.File#getAbsolutePath()
	 */
	@Override
	public String getAbsolutePath() {
		String absolutePath = null;
		// Tab kill
		absolutePath = this.fullPath.replaceAll("\t", "");
		if (absolutePath == null) {
			absolutePath = this.fullPath;
		}

		absolutePath = absolutePath.replaceAll(" ", "%20");
		// + -> %20
		absolutePath = absolutePath.replaceAll("\\+", "%20");
		return absolutePath;
	}

	/* (non-Javadoc)
	 * @see java.io.File#getCanonicalFile()
	 */
	@Override
	public File getCanonicalFile() {
		return this;
	}

	/* (non-Javadoc)
	 * @see java.io.File#getCanonicalPath()
	 */
	@Override
	public String getCanonicalPath() {
		return getAbsolutePath();
	}

	/* (non-Javadoc)
	 * @see java.io.File#getParent()
	 */
	@Override
	public String getParent() {
		String parent = getAbsolutePath();
		String[] arr = parent.split("/");

		if (arr.length == 3) {
			if (!parent.endsWith("/")) {
				parent += "/";
			}
		} else {
			if (!parent.endsWith("/")) {
				parent = parent.substring(0, parent.lastIndexOf("/"));
			}
		}

		return parent;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.CustomFileObject#getParentFile()
	 */
	@Override
	public File getParentFile() {
		return null;
	}

	/* (non-Javadoc)
	 * @see java.io.File#isAbsolute()
	 */
	@Override
	public boolean isAbsolute() {
		return true;
	}

	/* (non-Javadoc)
	 * @see java.io.File#isDirectory()
	 */
	@Override
	public boolean isDirectory() {
		return false;
	}

	/* (non-Javadoc)
	 * @see java.io.File#isFile()
	 */
	@Override
	public boolean isFile() {
		return true;
	}

	/* (non-Javadoc)
	 * @see java.io.File#isHidden()
	 */
	@Override
	public boolean isHidden() {
		return false;
	}

	/* (non-Javadoc)
	 * @see java.io.File#lastModified()
	 */
	@Override
	public long lastModified() {
		long lastModified = 0;
		try {
			initialize();
			// HttpURLConnection reports a missing Last-Modified header as 0, and any exception
			// here also yields 0.
			lastModified = uc.getLastModified();
		} catch (Exception e) {
			return lastModified;
		}

		return lastModified;
	}

	/* (non-Javadoc)
	 * @see java.io.File#length()
	 */
	@Override
	public long length() {
		long length = 0;
		try {
			initialize();
			// getContentLength gives -1 when the length is unknown, and that -1 is returned as is.
			// Only an IOException from initialize yields 0.
			length = uc.getContentLength();
		} catch (IOException e) {
			return length;
		}

		return length;
	}

	/* (non-Javadoc)
	 * @see java.io.File#renameTo(java.io.File)
	 */
	@Override
	public boolean renameTo(File dest) {
		return false;
	}
}
