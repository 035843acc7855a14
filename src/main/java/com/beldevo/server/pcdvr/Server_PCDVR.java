package com.beldevo.server.pcdvr;

import com.beldevo.server.NewServerBase;
import com.beldevo.server.NewServerBaseInterface;

/**
 * Server type 4. Its wire protocol is not in the tree, so a login connects but never completes.
 */
public class Server_PCDVR extends NewServerBase
{
	public Server_PCDVR(NewServerBaseInterface delegate)
	{
		super(delegate);
		setServerType(4);
	}
}
