/*
 * Mirrors a 24-byte device record of twelve 16-bit values: six snapshot settings followed by six
 * masks and limits. serialize writes the fields in declaration order through MyUtil.short2bytes,
 * and deserialize reads them back in that same order with MyUtil.bytes2short. The field order here
 * is therefore the wire layout, and both methods must change together. GetStructSize gives the
 * byte count callers can use to size or step past the record.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SNAP_CONFIG_SNAP
{
	public short 	bAutoCapture;
	public short 	resolution;
	public short 	encodeType;
	public short 	quality;
	public short 	interval;
	public short 	pictureNum;
	
    /**
     * The masks and limits follow the six settings on the wire; nothing in this class checks the
     * settings against them.
     */
    public short resolutionMask;
    public short encodeTypeMask;
    public short minInterval;
    public short maxInterval;
    public short minPictureNum;
    public short maxPictureNum;
    
    public byte[] serialize() throws IOException
    {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	DataOutputStream dos = new DataOutputStream(baos);
    	
    	MyUtil m_util = new MyUtil();
    	byte testbyte[];
    	
    	// Each field becomes a 2-byte chunk from short2bytes, so the 12 fields give the 24 bytes
    	// GetStructSize reports. The byte order is whatever MyUtil uses, and deserialize must
    	// decode with its counterpart.
    	testbyte = m_util.short2bytes(this.bAutoCapture);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.resolution);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.encodeType);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.quality);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.interval);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.pictureNum);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.resolutionMask);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.encodeTypeMask);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.minInterval);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.maxInterval);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.minPictureNum);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.maxPictureNum);
    	dos.write(testbyte);
    	
    	return baos.toByteArray();
    }
    
    /**
     * iReadBefore is the offset in data where this record starts; data needs at least iReadBefore
     * + 24 bytes for every field to come from it.
     */
    public static DVR4_TVT_SNAP_CONFIG_SNAP deserialize(byte[] data, int iReadBefore) throws IOException
    {
    	ByteArrayInputStream bais = new ByteArrayInputStream(data);
    	DataInputStream dis = new DataInputStream(bais);
    	DVR4_TVT_SNAP_CONFIG_SNAP iReturn = new DVR4_TVT_SNAP_CONFIG_SNAP();
    	
    	// One 2-byte buffer is reused for every field; each read overwrites it before bytes2short
    	// decodes it.
    	byte testbyte[] = new byte[2];
    	
    	MyUtil m_util = new MyUtil();
    	
    	// skip the bytes preceding this struct
    	dis.read(data, 0, iReadBefore);
    	dis.read(testbyte, 0, 2);
    	iReturn.bAutoCapture = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.resolution = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.encodeType = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.quality = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.interval = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.pictureNum = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.resolutionMask = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.encodeTypeMask = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.minInterval = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.maxInterval = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.minPictureNum = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.maxPictureNum = m_util.bytes2short(testbyte);
    	
    	bais.close();
    	dis.close();
    	
    	return iReturn;
    }
    
    public static int GetStructSize()
    {
    	// 12 shorts x 2 bytes = 24.
    	return 24;
    }
}
