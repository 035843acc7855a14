/*
 * Stand-in for libNatTraveral, the P2P traversal library that can't be had.
 * It speaks a plain line protocol to the traversal stand-in (stubs/java/TraversalServerStandIn.java):
 *   "TYPE <serial>\n" -> "<kind>\n" (3 = DVR3, 4 = DVR4, 0 = unknown serial), then the link closes;
 *   "CONN <serial>\n" -> "OK\n", then the link carries the device's byte stream both ways.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define MAX_HANDLES 64
#define RECV_WAIT_MS 200
#define REPLY_WAIT_MS 5000

/* A handle is a slot index plus one; 0 and -1 are never handed out. */
static int m_iSockets[MAX_HANDLES + 1];
static int m_bUsed[MAX_HANDLES + 1];
static pthread_mutex_t m_iLock = PTHREAD_MUTEX_INITIALIZER;

static int GetSocket(jlong lHandle)
{
	int iSocket = -1;
	pthread_mutex_lock(&m_iLock);
	if (lHandle > 0 && lHandle <= MAX_HANDLES && m_bUsed[lHandle])
		iSocket = m_iSockets[lHandle];
	pthread_mutex_unlock(&m_iLock);
	return iSocket;
}

static int ConnectServer(JNIEnv *env, jstring strServerIP, jint iServerPort)
{
	const char *pHost = (*env)->GetStringUTFChars(env, strServerIP, NULL);
	char strPort[16];
	struct addrinfo hints, *res = NULL, *p;
	int iSocket = -1;

	snprintf(strPort, sizeof(strPort), "%d", (int)iServerPort);
	memset(&hints, 0, sizeof(hints));
	hints.ai_family = AF_UNSPEC;
	hints.ai_socktype = SOCK_STREAM;
	if (getaddrinfo(pHost, strPort, &hints, &res) == 0)
	{
		for (p = res; p != NULL && iSocket < 0; p = p->ai_next)
		{
			iSocket = socket(p->ai_family, p->ai_socktype, p->ai_protocol);
			if (iSocket >= 0 && connect(iSocket, p->ai_addr, p->ai_addrlen) != 0)
			{
				close(iSocket);
				iSocket = -1;
			}
		}
		freeaddrinfo(res);
	}
	(*env)->ReleaseStringUTFChars(env, strServerIP, pHost);
	return iSocket;
}

static int SendAll(int iSocket, const char *pBuffer, int iLen)
{
	int iSent = 0;
	while (iSent < iLen)
	{
		ssize_t n = send(iSocket, pBuffer + iSent, iLen - iSent, MSG_NOSIGNAL);
		if (n <= 0)
			return -1;
		iSent += (int)n;
	}
	return iSent;
}

/* Sends "<cmd> <serial>\n" and reads the reply line byte by byte, so nothing after it is taken. */
static int Ask(JNIEnv *env, int iSocket, const char *pCmd, jstring pDeviceNO, char *pReply, int iReplyLen)
{
	const char *pSerial = (*env)->GetStringUTFChars(env, pDeviceNO, NULL);
	char strLine[128];
	int iLen = snprintf(strLine, sizeof(strLine), "%s %s\n", pCmd, pSerial);
	int i = 0;
	(*env)->ReleaseStringUTFChars(env, pDeviceNO, pSerial);
	if (SendAll(iSocket, strLine, iLen) < 0)
		return -1;
	while (i < iReplyLen - 1)
	{
		struct pollfd pfd = { iSocket, POLLIN, 0 };
		char c;
		if (poll(&pfd, 1, REPLY_WAIT_MS) <= 0 || recv(iSocket, &c, 1, 0) != 1)
			return -1;
		if (c == '\n')
			break;
		pReply[i++] = c;
	}
	pReply[i] = 0;
	return 0;
}

JNIEXPORT jlong JNICALL Java_com_beldevo_network_NatTraveral_Initialize(JNIEnv *env, jclass cls)
{
	jlong lHandle = 0;
	int i;
	pthread_mutex_lock(&m_iLock);
	for (i = 1; i <= MAX_HANDLES && lHandle == 0; i++)
	{
		if (!m_bUsed[i])
		{
			m_bUsed[i] = 1;
			m_iSockets[i] = -1;
			lHandle = i;
		}
	}
	pthread_mutex_unlock(&m_iLock);
	return lHandle;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_NatTraveral_SetValue(JNIEnv *env, jclass cls, jlong lHandle,
		jstring pDeviceNO, jstring strServerIP, jint iServerPort, jint iDirectType)
{
	char strReply[16];
	int iSocket;
	if (lHandle <= 0 || lHandle > MAX_HANDLES || !m_bUsed[lHandle])
		return -1;
	iSocket = ConnectServer(env, strServerIP, iServerPort);
	if (iSocket < 0)
		return -1;
	if (Ask(env, iSocket, "CONN", pDeviceNO, strReply, sizeof(strReply)) != 0 || strcmp(strReply, "OK") != 0)
	{
		close(iSocket);
		return -1;
	}
	pthread_mutex_lock(&m_iLock);
	if (m_iSockets[lHandle] >= 0)
		close(m_iSockets[lHandle]);
	m_iSockets[lHandle] = iSocket;
	pthread_mutex_unlock(&m_iLock);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_NatTraveral_SendData(JNIEnv *env, jclass cls, jlong lHandle,
		jbyteArray pBuffer, jint iLen)
{
	jbyte *pData;
	int iReturn = -1;
	if (iLen <= 0)
		return 0;
	pData = (*env)->GetByteArrayElements(env, pBuffer, NULL);
	/* Held while sending, so Destroy can't close the socket under a sender on another thread. */
	pthread_mutex_lock(&m_iLock);
	if (lHandle > 0 && lHandle <= MAX_HANDLES && m_bUsed[lHandle] && m_iSockets[lHandle] >= 0)
		iReturn = SendAll(m_iSockets[lHandle], (const char *)pData, iLen);
	pthread_mutex_unlock(&m_iLock);
	(*env)->ReleaseByteArrayElements(env, pBuffer, pData, JNI_ABORT);
	return iReturn;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_NatTraveral_RecvData(JNIEnv *env, jclass cls, jlong lHandle,
		jbyteArray pBuffer, jint iLen)
{
	int iSocket = GetSocket(lHandle);
	struct pollfd pfd;
	jbyte *pData;
	ssize_t n;
	if (iSocket < 0)
		return -1;
	pfd.fd = iSocket;
	pfd.events = POLLIN;
	pfd.revents = 0;
	n = poll(&pfd, 1, RECV_WAIT_MS);
	if (n == 0)
		return 0;
	if (n < 0)
		return -1;
	pData = (*env)->GetByteArrayElements(env, pBuffer, NULL);
	n = recv(iSocket, pData, iLen, 0);
	(*env)->ReleaseByteArrayElements(env, pBuffer, pData, 0);
	return n > 0 ? (jint)n : -1;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_NatTraveral_Destroy(JNIEnv *env, jclass cls, jlong lHandle)
{
	pthread_mutex_lock(&m_iLock);
	if (lHandle > 0 && lHandle <= MAX_HANDLES && m_bUsed[lHandle])
	{
		if (m_iSockets[lHandle] >= 0)
			close(m_iSockets[lHandle]);
		m_iSockets[lHandle] = -1;
		m_bUsed[lHandle] = 0;
	}
	pthread_mutex_unlock(&m_iLock);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_NatTraveral_GetVersionType(JNIEnv *env, jclass cls, jlong lHandle,
		jstring pDeviceNO, jstring strServerIP, jint iServerPort)
{
	char strReply[16];
	int iType = -1;
	int iSocket = ConnectServer(env, strServerIP, iServerPort);
	if (iSocket < 0)
		return -1;
	if (Ask(env, iSocket, "TYPE", pDeviceNO, strReply, sizeof(strReply)) == 0)
		iType = atoi(strReply);
	close(iSocket);
	return iType;
}
