package com.beldevo.ui.configure.dvr4;

import com.beldevo.server.ServerTool;

/** The settings structs' name for the little-endian helpers of ServerTool. */
public class MyUtil extends ServerTool {
}
