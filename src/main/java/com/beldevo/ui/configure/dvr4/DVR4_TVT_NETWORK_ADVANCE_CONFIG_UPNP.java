/*
 * Holds the UPNP part of the advanced network record: four flag bytes, eight port-map entries and
 * a 132-byte name, written and read in that order. The advanced config record calls serialize to
 * embed it and calls deserialize on the copied bytes to rebuild it.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP {
    
    public byte bUPNP;
    
    public byte enable;
    
    public byte bAuto;
    
    public byte recv;
    
    /**
     * Starts as eight null slots. serialize fills any null slot with a default entry, so a write
     * changes this object; deserialize sets all eight.
     */
    public DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP[] portMap = new DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP[8];
    
    public byte[] name = new byte[132];
    
    public byte[] serialize() throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        
        dos.writeByte(bUPNP);
        dos.writeByte(enable);
        dos.writeByte(bAuto);
        dos.writeByte(recv);
        
        for(int i = 0; i < 8; i++)
        {
            // A null slot gets a new entry that stays in the array, so every write emits exactly
            // eight entries.
            if(portMap[i] == null)
            {
                portMap[i] = new DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP();
            }
            
            dos.write(portMap[i].serialize());
        }
        dos.write(name);
        
        return baos.toByteArray();
    }
    
    public static DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP deserialize(byte[] data, int iReadBefore) throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        
        DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP iReturn = new DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP();
        // Each port-map entry is taken as 4 bytes, both in this buffer and in the fixed read
        // length below.
        byte[] testbyte = new byte[4];
        
        // Skips the first iReadBefore bytes the same way the outer record does; the outer record
        // passes 0.
        dis.read(data, 0, iReadBefore);
        iReturn.bUPNP = dis.readByte();
        iReturn.enable = dis.readByte();
        iReturn.bAuto = dis.readByte();
        iReturn.recv = dis.readByte();
        
        for(int i = 0; i < 8; i++)
        {
            dis.read(testbyte, 0, 4);
            iReturn.portMap[i] = DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP.deserialize(testbyte, 0);
        }
        
        dis.read(iReturn.name, 0, iReturn.name.length);
        
        return iReturn;
    }
    
    public static int GetStructSize()
    {
        // 4 flag bytes + 8 entries + 128 + 4 = 136 bytes for the name, whose array is 132 long.
        return DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP.GetStructSize() * 8 + 4 + 128 + 4;
    }
}
