/*
 * Stand-in for the native HWP viewer engine (library "hancomofficeengine") behind
 * com.lordedor.office.LordedorOfficeEngine. The real engine can't be had. This one lays out
 * blank A4 pages and draws them; it reads no document content, so find() finds nothing.
 *
 * Page count rule: one page for each started 4 KiB of the file, so a 10,000-byte file has three
 * pages. An empty file is of unknown format. Pages are A4 portrait in HWP units (1/7200 inch).
 * Layout: at scale 1 a page fills the view's width less a 16 px gap on each side; pages stand
 * one below the other with that gap between them, each with a border. With the page layout
 * option (HWP_OPTION_SHOW_PAGE_LAYOUT, on at first) off, pages run on with no gap and no border.
 * Page indexes start at 0. The other options are kept and change nothing.
 * Built with gcc by the Maven build into target/native, which is on java.library.path.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <sys/stat.h>

#define PAGE_W 59528
#define PAGE_H 84189
#define BACKGROUND 0xFF808080
#define PAGE 0xFFFFFFFF
#define BORDER 0xFF404040

typedef struct {
	int pages, width, height, depth, scroll_x, scroll_y;
	float scale;
	int options[8];
} engine_t;

static engine_t *get(JNIEnv *env, jobject self) {
	jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "mNativeEngine", "J");
	return (engine_t *) (intptr_t) (*env)->GetLongField(env, self, f);
}

static void set(JNIEnv *env, jobject self, engine_t *e) {
	jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "mNativeEngine", "J");
	(*env)->SetLongField(env, self, f, (jlong) (intptr_t) e);
}

static int gap(engine_t *e) { return e->options[0] ? 16 : 0; }
static int page_px_w(engine_t *e) { int w = (int) ((e->width - 2 * gap(e)) * e->scale); return w > 1 ? w : 1; }
static int page_px_h(engine_t *e) { return (int) ((long long) page_px_w(e) * PAGE_H / PAGE_W); }
static int scroll_w(engine_t *e) { return page_px_w(e) + 2 * gap(e); }
static int scroll_h(engine_t *e) { return e->pages * (page_px_h(e) + gap(e)) + gap(e); }

static int clamp(int v, int lo, int hi) { return v < lo ? lo : (v > hi ? hi : v); }

static void clamp_scroll(engine_t *e) {
	e->scroll_x = clamp(e->scroll_x, 0, scroll_w(e) > e->width ? scroll_w(e) - e->width : 0);
	e->scroll_y = clamp(e->scroll_y, 0, scroll_h(e) > e->height ? scroll_h(e) - e->height : 0);
}

/* Hands w x h pixels to Bitmap.setPixels at (x, y). */
static void put_pixels(JNIEnv *env, jobject bmp, jintArray px, int x, int y, int w, int h) {
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bmp), "setPixels", "([IIIIIII)V");
	(*env)->CallVoidMethod(env, bmp, m, px, 0, w, x, y, w, h);
}

static int bitmap_size(JNIEnv *env, jobject bmp, const char *name) {
	return (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bmp), name, "()I"));
}

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_lordedor_office_LordedorOfficeEngine_##name

NATIVE(void, loadJni)(JNIEnv *env, jclass c) {}
NATIVE(void, onStart)(JNIEnv *env, jclass c) {}
NATIVE(void, onFinish)(JNIEnv *env, jclass c) {}

NATIVE(void, onCreate)(JNIEnv *env, jobject self) {
	engine_t *e = calloc(1, sizeof(engine_t));
	e->scale = 1;
	e->options[0] = 1;
	e->width = e->height = 1;
	set(env, self, e);
}

NATIVE(void, onDestroy)(JNIEnv *env, jobject self) {
	free(get(env, self));
	set(env, self, NULL);
}

NATIVE(jint, open)(JNIEnv *env, jobject self, jstring filename, jstring password, jint type, jint file_size) {
	engine_t *e = get(env, self);
	const char *path = (*env)->GetStringUTFChars(env, filename, NULL);
	struct stat st;
	int found = stat(path, &st) == 0 && S_ISREG(st.st_mode);
	(*env)->ReleaseStringUTFChars(env, filename, path);
	if (!found)
		return 2; /* E_FILE_NOT_FOUND */
	if (st.st_size == 0)
		return 4; /* E_UNKNOWN_FORMAT */
	e->pages = (int) ((st.st_size + 4095) / 4096);
	e->scroll_x = e->scroll_y = 0;
	return 0;
}

NATIVE(jint, close)(JNIEnv *env, jobject self) {
	get(env, self)->pages = 0;
	return 0;
}

NATIVE(jint, setOption)(JNIEnv *env, jobject self, jint option, jint value) {
	engine_t *e = get(env, self);
	if (option < 0 || option >= 8)
		return 1;
	e->options[option] = value;
	return 0;
}

NATIVE(jint, setGeometry)(JNIEnv *env, jobject self, jint length, jint width, jint height, jint depth) {
	engine_t *e = get(env, self);
	if (width <= 0 || height <= 0)
		return 1;
	e->width = width;
	e->height = height;
	e->depth = depth;
	clamp_scroll(e);
	return 0;
}

/* Multiplies the scale by coeff (kept within 0.5 to 4), holding the view point (x, y) still. */
NATIVE(jint, zoom)(JNIEnv *env, jobject self, jfloat coeff, jint x, jint y) {
	engine_t *e = get(env, self);
	float s = e->scale * coeff;
	s = s < 0.5f ? 0.5f : (s > 4 ? 4 : s);
	float k = s / e->scale;
	e->scale = s;
	e->scroll_x = (int) ((e->scroll_x + x) * k) - x;
	e->scroll_y = (int) ((e->scroll_y + y) * k) - y;
	clamp_scroll(e);
	return 0;
}

NATIVE(jfloat, getScale)(JNIEnv *env, jobject self) { return get(env, self)->scale; }

NATIVE(jint, scroll)(JNIEnv *env, jobject self, jint dx, jint dy) {
	engine_t *e = get(env, self);
	e->scroll_x += dx;
	e->scroll_y += dy;
	clamp_scroll(e);
	return 0;
}

NATIVE(jint, getScrollX)(JNIEnv *env, jobject self) { return get(env, self)->scroll_x; }
NATIVE(jint, getScrollY)(JNIEnv *env, jobject self) { return get(env, self)->scroll_y; }
NATIVE(jint, getScrollWidth)(JNIEnv *env, jobject self) { return scroll_w(get(env, self)); }
NATIVE(jint, getScrollHeight)(JNIEnv *env, jobject self) { return scroll_h(get(env, self)); }
NATIVE(jint, getNumberOfPages)(JNIEnv *env, jobject self) { return get(env, self)->pages; }
NATIVE(jint, getPaginatedCount)(JNIEnv *env, jobject self) { return get(env, self)->pages; }

/* The page under the middle of the view. */
NATIVE(jint, getCurrentPage)(JNIEnv *env, jobject self) {
	engine_t *e = get(env, self);
	int page = (e->scroll_y + e->height / 2 - gap(e)) / (page_px_h(e) + gap(e));
	return e->pages == 0 ? 0 : clamp(page, 0, e->pages - 1);
}

/* Brings the top of the page to the top of the view. */
NATIVE(jint, setCurrentPage)(JNIEnv *env, jobject self, jint page) {
	engine_t *e = get(env, self);
	if (page < 0 || page >= e->pages)
		return 1;
	e->scroll_y = page * (page_px_h(e) + gap(e));
	clamp_scroll(e);
	return 0;
}

/* The vertical scroll position, from 0 at the top to 1 at the bottom. */
NATIVE(jfloat, getPosition)(JNIEnv *env, jobject self) {
	engine_t *e = get(env, self);
	int range = scroll_h(e) - e->height;
	return range > 0 ? (float) e->scroll_y / range : 0;
}

NATIVE(jint, setPosition)(JNIEnv *env, jobject self, jfloat position) {
	engine_t *e = get(env, self);
	e->scroll_y = (int) (position * (scroll_h(e) - e->height));
	clamp_scroll(e);
	return 0;
}

/* Draws the view's area (src_x, src_y, src_width, src_height) at the bitmap's origin. */
NATIVE(jint, drawBitmap)(JNIEnv *env, jobject self, jobject bmp, jint src_x, jint src_y, jint w, jint h) {
	engine_t *e = get(env, self);
	w = clamp(w, 0, bitmap_size(env, bmp, "getWidth"));
	h = clamp(h, 0, bitmap_size(env, bmp, "getHeight"));
	if (w == 0 || h == 0)
		return 1;
	int pw = page_px_w(e), ph = page_px_h(e);
	jintArray arr = (*env)->NewIntArray(env, w * h);
	if (arr == NULL)
		return 1;
	jint *px = (*env)->GetIntArrayElements(env, arr, NULL);
	for (int y = 0; y < h; y++) {
		int dy = e->scroll_y + src_y + y - gap(e);
		int page = dy >= 0 ? dy / (ph + gap(e)) : -1, py = dy - page * (ph + gap(e));
		int on_page = page >= 0 && page < e->pages && py < ph;
		for (int x = 0; x < w; x++) {
			int px_ = e->scroll_x + src_x + x - gap(e);
			int c = BACKGROUND;
			if (on_page && px_ >= 0 && px_ < pw)
				c = gap(e) && (py == 0 || py == ph - 1 || px_ == 0 || px_ == pw - 1) ? BORDER : PAGE;
			px[y * w + x] = c;
		}
	}
	(*env)->ReleaseIntArrayElements(env, arr, px, 0);
	put_pixels(env, bmp, arr, 0, 0, w, h);
	(*env)->DeleteLocalRef(env, arr);
	return 0;
}

/* Draws page pageIndex, blank, into the bitmap's area (dst_x, dst_y, dst_width, dst_height). */
NATIVE(jint, drawPreviewPageBitmap)(JNIEnv *env, jobject self, jobject bmp, jint page, jint x, jint y, jint w, jint h) {
	engine_t *e = get(env, self);
	if (page < 0 || page >= e->pages)
		return 1;
	x = clamp(x, 0, bitmap_size(env, bmp, "getWidth"));
	y = clamp(y, 0, bitmap_size(env, bmp, "getHeight"));
	w = clamp(w, 0, bitmap_size(env, bmp, "getWidth") - x);
	h = clamp(h, 0, bitmap_size(env, bmp, "getHeight") - y);
	if (w == 0 || h == 0)
		return 1;
	jintArray arr = (*env)->NewIntArray(env, w * h);
	if (arr == NULL)
		return 1;
	jint *px = (*env)->GetIntArrayElements(env, arr, NULL);
	for (int i = 0; i < w * h; i++)
		px[i] = PAGE;
	(*env)->ReleaseIntArrayElements(env, arr, px, 0);
	put_pixels(env, bmp, arr, x, y, w, h);
	(*env)->DeleteLocalRef(env, arr);
	return 0;
}

/* The pages hold no text, so there is nothing to find. */
NATIVE(jboolean, find)(JNIEnv *env, jobject self, jstring expression, jboolean forward, jboolean caseSensitive) {
	return JNI_FALSE;
}

NATIVE(jboolean, findCancel)(JNIEnv *env, jobject self) { return JNI_TRUE; }

/* Pages are laid out on open, so any existing page is already paginated. */
NATIVE(jboolean, paginateTo)(JNIEnv *env, jobject self, jint page) {
	return page >= 0 && page < get(env, self)->pages;
}

NATIVE(jint, getPageWidth)(JNIEnv *env, jobject self, jint page) {
	return page >= 0 && page < get(env, self)->pages ? PAGE_W : 0;
}

NATIVE(jint, getPageHeight)(JNIEnv *env, jobject self, jint page) {
	return page >= 0 && page < get(env, self)->pages ? PAGE_H : 0;
}
