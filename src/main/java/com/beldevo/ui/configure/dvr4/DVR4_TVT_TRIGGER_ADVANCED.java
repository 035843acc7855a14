/*
 * Holds a trigger's follow-up actions. The layout is 16 one-byte flags, then six 64-byte arrays,
 * then 64 DVR4_TVT_TRIGGER_PTZ entries. serialize writes these in that order, and deserialize
 * reads them back from an offset, cutting each PTZ entry out as an 8-byte slice and decoding it
 * with offset 0. The flags go through writeByte and readByte as single bytes, not through MyUtil.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_TRIGGER_ADVANCED
{
	/**
	 * The first two bytes precede the seven support flags, which precede the seven enable flags,
	 * for 16 flag bytes in all.
	 */
	public byte 	recv;
	public byte 	cameraNum;
	
	public byte 	supportSnap;
	public byte 	supportToRecord;
	public byte 	supportToPTZ;
	public byte 	supportToUpPictureToFTP;
	public byte 	supportToUpVideoToFTP;
	public byte 	supportToUpPictureToCloud;
	public byte 	supportToUpVideoToCloud;
	
	public byte 	enableToSnap;
	public byte 	enableToRecord;
	public byte 	enableToPTZ;
	public byte 	enableToUpPictureToFTP;
	public byte 	enableToUpVideoToFTP;
	public byte 	enableToUpPictureToCloud;
	public byte 	enableToUpVideoToCloud;
	
	/**
	 * The six 64-byte arrays are written whole, in declaration order, between the flags and the
	 * PTZ entries.
	 */
	public byte[] 	snapCH = new byte[64];
	public byte[] 	recordCH = new byte[64];
	public byte[] 	upPictureToFTP = new byte[64];
	public byte[] 	upVideoToFTP = new byte[64];
	public byte[] 	upPictureToCloud = new byte[64];
	public byte[]	upVideoToCloud = new byte[64];
	
	/**
	 * Slots start null; serialize fills any null slot before writing.
	 */
	public DVR4_TVT_TRIGGER_PTZ[] 	toPTZ = new DVR4_TVT_TRIGGER_PTZ[64];
	
	public byte[] serialize() throws IOException
    {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	DataOutputStream dos = new DataOutputStream(baos);
    	
    	
    	// writeByte emits exactly one byte per flag, so the 16 flags occupy bytes 0 to 15.
    	dos.writeByte(this.recv);
    	dos.writeByte(this.cameraNum);
    	dos.writeByte(this.supportSnap);
    	dos.writeByte(this.supportToRecord);
    	dos.writeByte(this.supportToPTZ);
    	dos.writeByte(this.supportToUpPictureToFTP);
    	dos.writeByte(this.supportToUpVideoToFTP);
    	dos.writeByte(this.supportToUpPictureToCloud);
    	dos.writeByte(this.supportToUpVideoToCloud);

    	dos.writeByte(this.enableToSnap);
    	dos.writeByte(this.enableToRecord);
    	dos.writeByte(this.enableToPTZ);
    	dos.writeByte(this.enableToUpPictureToFTP);
    	dos.writeByte(this.enableToUpVideoToFTP);
    	dos.writeByte(this.enableToUpPictureToCloud);
    	dos.writeByte(this.enableToUpVideoToCloud);
    	
    	dos.write(snapCH);
    	dos.write(recordCH);
    	dos.write(upPictureToFTP);	
    	dos.write(upVideoToFTP);	
    	dos.write(upPictureToCloud);
    	dos.write(upVideoToCloud);
    	
    	for(int i=0; i<64; i++)
    	{
    		// A null slot is replaced with a default DVR4_TVT_TRIGGER_PTZ and stored back into the
    		// array. serialize therefore changes this object and always emits 64 entries, keeping
    		// the record length fixed.
    		if(null == toPTZ[i])
    		{
    			toPTZ[i] = new DVR4_TVT_TRIGGER_PTZ();
    		}
    		dos.write(toPTZ[i].serialize());
    	}
    	
    	return baos.toByteArray();
    }
	
	public static DVR4_TVT_TRIGGER_ADVANCED deserialize(byte[] data, int iReadBefore) throws IOException
    {
    	ByteArrayInputStream bais = new ByteArrayInputStream(data);
    	DataInputStream dis = new DataInputStream(bais);
    	DVR4_TVT_TRIGGER_ADVANCED iReturn = new DVR4_TVT_TRIGGER_ADVANCED();
    	
    	// 8-byte buffer reused for each PTZ entry.
    	byte[] testbyte = new byte[8];
    	
    	// skip the bytes preceding this struct
    	dis.read(data, 0, iReadBefore);
    	
    	// readByte throws EOFException if data runs out here.
    	iReturn.recv = dis.readByte();
    	iReturn.cameraNum = dis.readByte();
    	
    	iReturn.supportSnap = dis.readByte();
    	iReturn.supportToRecord = dis.readByte();
    	iReturn.supportToPTZ = dis.readByte();
    	iReturn.supportToUpPictureToFTP = dis.readByte();
    	iReturn.supportToUpVideoToFTP = dis.readByte();
    	iReturn.supportToUpPictureToCloud = dis.readByte();
    	iReturn.supportToUpVideoToCloud = dis.readByte();
    	
    	iReturn.enableToSnap = dis.readByte();
    	iReturn.enableToRecord = dis.readByte();
    	iReturn.enableToPTZ = dis.readByte();
    	iReturn.enableToUpPictureToFTP = dis.readByte();
    	iReturn.enableToUpVideoToFTP = dis.readByte();
    	iReturn.enableToUpPictureToCloud = dis.readByte();
    	iReturn.enableToUpVideoToCloud = dis.readByte();
    	
    	dis.read(iReturn.snapCH, 0, iReturn.snapCH.length);
    	dis.read(iReturn.recordCH, 0, iReturn.recordCH.length);
    	dis.read(iReturn.upPictureToFTP, 0, iReturn.upPictureToFTP.length);	
    	dis.read(iReturn.upVideoToFTP, 0, iReturn.upVideoToFTP.length);
    	dis.read(iReturn.upPictureToCloud, 0, iReturn.upPictureToCloud.length);
    	dis.read(iReturn.upVideoToCloud, 0, iReturn.upVideoToCloud.length);
    	
    	for(int i=0; i<64; i++)
    	{
    		// Each entry takes 8 bytes. This must equal what DVR4_TVT_TRIGGER_PTZ.serialize
    		// writes, or every later entry is misaligned.
    		dis.read(testbyte, 0, 8);
    		iReturn.toPTZ[i] = DVR4_TVT_TRIGGER_PTZ.deserialize(testbyte, 0);
    	}
    	
    	bais.close();
    	dis.close();
    	
    	return iReturn;
    }
	
	public static int GetStructSize()
    {
    	// Per slot this counts the PTZ entry plus one byte from each of the six arrays, then adds
    	// the 16 flag bytes (6 + 10). With the 8-byte entry that deserialize reads, this is (8 +
    	// 6) * 64 + 16 = 912.
    	return ((DVR4_TVT_TRIGGER_PTZ.GetStructSize() + 6) * 64 + 6 + 10);
    }
}
