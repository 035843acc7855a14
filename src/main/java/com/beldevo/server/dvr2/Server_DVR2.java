package com.beldevo.server.dvr2;

import com.beldevo.server.NewServerBase;
import com.beldevo.server.NewServerBaseInterface;

/**
 * Server type 5. Its wire protocol is not in the tree, so a login connects but never completes.
 */
public class Server_DVR2 extends NewServerBase
{
	public Server_DVR2(NewServerBaseInterface delegate)
	{
		super(delegate);
		setServerType(5);
	}
}
