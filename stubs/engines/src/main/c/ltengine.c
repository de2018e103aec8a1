/*
 * Stand-in for the native translation engine libraries lt<pair> (liblt<pair>.so) that the
 * classes com.ibm.lt.LT<pair> load with System.loadLibrary. It is no machine translation.
 * Built once per pair with -DPAIR=<pair>; each of the 8 native methods hands its call, with
 * the pair code, to the Java class com.ibm.lt.stub.LTstubEngine, which does the work.
 */
#include <jni.h>

#ifndef PAIR
#error "build with -DPAIR=<pair>, e.g. -DPAIR=ende"
#endif

#define STR_(x) #x
#define STR(x) STR_(x)
#define JNAME_(p, m) Java_com_ibm_lt_LT##p##_##m
#define JNAME(p, m) JNAME_(p, m)

#define WORKER "com/ibm/lt/stub/LTstubEngine"

/* Finds the worker's static method; NULL with a Java exception pending when it is missing. */
static jmethodID find(JNIEnv *env, jclass *cls, const char *name, const char *sig)
{
	*cls = (*env)->FindClass(env, WORKER);
	if (*cls == NULL)
		return NULL;
	return (*env)->GetStaticMethodID(env, *cls, name, sig);
}

static jstring pair(JNIEnv *env)
{
	return (*env)->NewStringUTF(env, STR(PAIR));
}

JNIEXPORT jobject JNICALL JNAME(PAIR, jniltBeginTranslation)(JNIEnv *env, jobject self, jstring options)
{
	jclass c;
	jmethodID m = find(env, &c, "begin", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
	return m ? (*env)->CallStaticObjectMethod(env, c, m, pair(env), options) : NULL;
}

JNIEXPORT void JNICALL JNAME(PAIR, jniltEndTranslation)(JNIEnv *env, jobject self, jobject handle)
{
	jclass c;
	jmethodID m = find(env, &c, "end", "(Ljava/lang/String;Ljava/lang/Object;)V");
	if (m)
		(*env)->CallStaticVoidMethod(env, c, m, pair(env), handle);
}

static jstring text(JNIEnv *env, const char *name, jobject handle, jstring in)
{
	jclass c;
	jmethodID m = find(env, &c, name, "(Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/String;");
	return m ? (jstring)(*env)->CallStaticObjectMethod(env, c, m, pair(env), handle, in) : NULL;
}

static jbyteArray bytes(JNIEnv *env, const char *name, jobject handle, jbyteArray in, jint offset, jint length)
{
	jclass c;
	jmethodID m = find(env, &c, name, "(Ljava/lang/String;Ljava/lang/Object;[BII)[B");
	return m ? (jbyteArray)(*env)->CallStaticObjectMethod(env, c, m, pair(env), handle, in, offset, length) : NULL;
}

JNIEXPORT jstring JNICALL JNAME(PAIR, jniltTranslate)(JNIEnv *env, jobject self, jobject handle, jstring in)
{
	return text(env, "translate", handle, in);
}

JNIEXPORT jstring JNICALL JNAME(PAIR, jniltExtTranslate)(JNIEnv *env, jobject self, jobject handle, jstring in)
{
	return text(env, "extTranslate", handle, in);
}

JNIEXPORT jbyteArray JNICALL JNAME(PAIR, jniltbTranslate)(JNIEnv *env, jobject self, jobject handle,
		jbyteArray in, jint offset, jint length)
{
	return bytes(env, "bTranslate", handle, in, offset, length);
}

JNIEXPORT jbyteArray JNICALL JNAME(PAIR, jniltbExtTranslate)(JNIEnv *env, jobject self, jobject handle,
		jbyteArray in, jint offset, jint length)
{
	return bytes(env, "bExtTranslate", handle, in, offset, length);
}

JNIEXPORT jint JNICALL JNAME(PAIR, jniltFile)(JNIEnv *env, jobject self, jobject handle, jstring in, jstring out)
{
	jclass c;
	jmethodID m = find(env, &c, "file", "(Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;)I");
	return m ? (*env)->CallStaticIntMethod(env, c, m, pair(env), handle, in, out) : 1;
}

JNIEXPORT jstring JNICALL JNAME(PAIR, jniltInformation)(JNIEnv *env, jobject self, jobject handle, jstring key, jstring data)
{
	jclass c;
	jmethodID m = find(env, &c, "information",
		"(Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	return m ? (jstring)(*env)->CallStaticObjectMethod(env, c, m, pair(env), handle, key, data) : NULL;
}
