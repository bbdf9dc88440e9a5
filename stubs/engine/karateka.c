/*
 * Stand-in for the native engine (the emulator that runs the game and decides the overlay UI),
 * which is not rebuilt here. It implements the native methods of KaratekaLibServicesAccessor and
 * JNIServicesAccessor: each prints one line naming the call and its arguments. Like the engine,
 * initUI makes its UI through the app's adapter: here one text element as large as the screen,
 * to which every later call is added as a line, so that what reached the engine shows.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static int element;
static char lines[8192];

/* BaseApp.theApp.mAdapter, the KaratekaLibNativeServices through which the UI is driven */
static jobject appAdapter(JNIEnv *env)
{
	jclass appClass = (*env)->FindClass(env, "com/galraria/activegs/BaseApp");
	jobject app = (*env)->GetStaticObjectField(env, appClass,
		(*env)->GetStaticFieldID(env, appClass, "theApp", "Lcom/galraria/activegs/BaseApp;"));
	jclass libAppClass = (*env)->FindClass(env, "com/galraria/karatekalib/KaratekaLibApp");
	return (*env)->GetObjectField(env, app,
		(*env)->GetFieldID(env, libAppClass, "mAdapter", "Lcom/galraria/karatekalib/KaratekaLibNativeServices;"));
}

static void received(JNIEnv *env, const char *line)
{
	printf("engine: %s\n", line);
	fflush(stdout);
	if (element == 0)
		return;
	if (strlen(lines) + strlen(line) + 2 > sizeof(lines))
		lines[0] = 0;
	if (lines[0])
		strcat(lines, "\n");
	strcat(lines, line);

	jobject adapter = appAdapter(env);
	jclass services = (*env)->GetObjectClass(env, adapter);
	jstring text = (*env)->NewStringUTF(env, lines);
	(*env)->CallVoidMethod(env, adapter,
		(*env)->GetMethodID(env, services, "setUIText", "(ILjava/lang/String;)V"), element, text);
}

/* a line of the prefix and the string */
static void receivedString(JNIEnv *env, const char *prefix, jstring value)
{
	char line[1024];
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	snprintf(line, sizeof(line), "%s%s", prefix, chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
	received(env, line);
}

JNIEXPORT void JNICALL Java_com_galraria_karatekalib_KaratekaLibServicesAccessor_jniSetup(JNIEnv *env, jclass cls, jstring version)
{
	element = 0; /* a new app starts the engine afresh: no element until initUI */
	receivedString(env, "setup ", version);
}

JNIEXPORT void JNICALL Java_com_galraria_karatekalib_KaratekaLibServicesAccessor_jniInitUI(JNIEnv *env, jclass cls,
	jfloat resolutionRatio, jfloat dpiRatio, jfloat width, jfloat height)
{
	char line[256];
	jobject adapter = appAdapter(env);
	jclass services = (*env)->GetObjectClass(env, adapter);

	/* id, type UI_TEXT (0x8), file name, label, width, height, flags UIFLAG_FONTLEFTALIGN (0x10) */
	element = (*env)->CallIntMethod(env, adapter,
		(*env)->GetMethodID(env, services, "createUI", "(IILjava/lang/String;Ljava/lang/String;FFI)I"),
		0, 0x8, (*env)->NewStringUTF(env, ""), (*env)->NewStringUTF(env, ""), width, height, 0x10);
	(*env)->CallVoidMethod(env, adapter, (*env)->GetMethodID(env, services, "setUIHidden", "(II)V"), element, 0);
	(*env)->CallVoidMethod(env, adapter, (*env)->GetMethodID(env, services, "setUIAlpha", "(IF)V"), element, 1.0f);

	lines[0] = 0;
	snprintf(line, sizeof(line), "initUI %g %g %g %g", resolutionRatio, dpiRatio, width, height);
	received(env, line);
}

JNIEXPORT void JNICALL Java_com_galraria_karatekalib_KaratekaLibServicesAccessor_jniResizeUI(JNIEnv *env, jclass cls,
	jfloat xmin, jfloat ymin, jfloat xmax, jfloat ymax, jfloat screenCenterX, jfloat p1, jfloat p2, jfloat p3, jfloat p4)
{
	char line[256];
	snprintf(line, sizeof(line), "resizeUI %g %g %g %g %g %g %g %g %g", xmin, ymin, xmax, ymax, screenCenterX, p1, p2, p3, p4);
	received(env, line);
}

JNIEXPORT void JNICALL Java_com_galraria_karatekalib_KaratekaLibServicesAccessor_jniTouch(JNIEnv *env, jclass cls,
	jint event, jfloat x, jfloat y, jint pointerCount)
{
	char line[128];
	snprintf(line, sizeof(line), "touch %d %g %g %d", event, x, y, pointerCount);
	received(env, line);
}

JNIEXPORT void JNICALL Java_com_galraria_karatekalib_KaratekaLibServicesAccessor_jniProcessEventUIThread(JNIEnv *env, jclass cls, jstring eventName)
{
	receivedString(env, "", eventName);
}

JNIEXPORT void JNICALL Java_com_galraria_activegs_JNIServicesAccessor_jniLaunchEmulator(JNIEnv *env, jclass cls, jstring url)
{
	receivedString(env, "launch ", url);
}

JNIEXPORT void JNICALL Java_com_galraria_activegs_JNIServicesAccessor_jniPauseEmulator(JNIEnv *env, jclass cls, jboolean pause)
{
	char line[32];
	snprintf(line, sizeof(line), "pause %d", pause ? 1 : 0);
	received(env, line);
}
