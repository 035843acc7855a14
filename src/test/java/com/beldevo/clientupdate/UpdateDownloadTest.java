package com.beldevo.clientupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.beldevo.network.GlobalUnit;
import stubs.UpdateServerStandIn;

/** The version check, and the download of the offered file, against the update stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

	@Rule
	public TemporaryFolder m_iFolder = new TemporaryFolder();

	private UpdateServerStandIn m_iServer;
	private byte[] m_byFile = new byte[150000];

	@Before
	public void StartServer() throws Exception
	{
		new Random(7).nextBytes(m_byFile);
		m_iServer = new UpdateServerStandIn(0, "2.1.3", m_byFile);
		GlobalUnit.m_strUpdateAddress = "127.0.0.1:" + m_iServer.GetPort();
	}

	@After
	public void StopServer()
	{
		Downloader.getDownloader().pause();
		m_iServer.Close();
	}

	@Test
	public void checkFindsNewVersionAndItsFileDownloadsWhole() throws Exception
	{
		ClientUpdate iClientUpdate = ClientUpdate.GetClientUpdate();
		iClientUpdate.Initial("android-id", iClientUpdate.GenAppId("ProvisionHD", 1), "1.0");
		final String[] strResult = new String[1];
		final CountDownLatch iDone = new CountDownLatch(1);
		iClientUpdate.SetCheckVerCallback(new ClientUpdate.ClientActionCallback() {
			public void OnActionRet(String action, int retCode, String retContent) {
				strResult[0] = retCode + " " + retContent;
				iDone.countDown();
			}
		});
		iClientUpdate.CheckVersion("AABBCCDDEEFF");
		assertTrue(iDone.await(10, TimeUnit.SECONDS));
		assertEquals("0 2.1.3", strResult[0]);
		assertTrue(iClientUpdate.GetCheckState());

		File file = new File(m_iFolder.getRoot(), "SuperCam/app.apk");
		final int[] iSizes = new int[2];
		Downloader iDownloader = Downloader.getDownloader();
		iDownloader.SetData(iClientUpdate.GetUpdateUrl(5), file.getPath(), null);
		iDownloader.SetDelegate(new Downloader.DownloadCallback() {
			public void onFileSize(int iFileSize) { iSizes[0] = iFileSize; }
			public void onFileDownload(int iDownloadSize) { iSizes[1] = iDownloadSize; }
			public void onFileDownloadErr() { iSizes[1] = -1; }
		});
		iDownloader.download();
		WaitFor(() -> !iDownloader.isdownloading());
		assertEquals(m_byFile.length, iSizes[0]);
		assertEquals(m_byFile.length, iSizes[1]);
		assertArrayEquals(m_byFile, Files.readAllBytes(file.toPath()));
		iDownloader.DownloadSucc();
	}

	@Test
	public void pausedDownloadResumesWhereItStopped() throws Exception
	{
		File file = new File(m_iFolder.getRoot(), "app.apk");
		String strUrl = "http://127.0.0.1:" + m_iServer.GetPort() + "/app.apk";
		m_iServer.SetChunkDelay(20);
		Downloader iDownloader = Downloader.getDownloader();
		iDownloader.SetData(strUrl, file.getPath(), null);
		iDownloader.SetDelegate(null);
		iDownloader.download();
		WaitFor(() -> iDownloader.GetDownloadFile() > 0);
		iDownloader.pause();
		int iPaused = iDownloader.GetDownloadFile();
		assertFalse(iDownloader.isdownloading());
		assertTrue(iPaused < m_byFile.length);

		m_iServer.SetChunkDelay(0);
		iDownloader.download();
		WaitFor(() -> !iDownloader.isdownloading());
		assertEquals("bytes=" + iPaused + "-", m_iServer.GetLastRange());
		assertEquals(m_byFile.length, iDownloader.GetDownloadFile());
		assertArrayEquals(m_byFile, Files.readAllBytes(file.toPath()));
		iDownloader.DownloadSucc();
	}

	private static void WaitFor(BooleanSupplier iCondition) throws InterruptedException
	{
		long lEnd = System.currentTimeMillis() + 10000;
		while (!iCondition.getAsBoolean() && System.currentTimeMillis() < lEnd) {
			Thread.sleep(5);
		}
		assertTrue(iCondition.getAsBoolean());
	}
}
