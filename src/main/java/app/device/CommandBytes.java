/*
 * Returns fixed command byte sequences. Each getter builds a new array on every call, so a caller
 * can change the returned bytes without affecting later calls.
 */
package app.device;

public class CommandBytes {

    public byte[] getInitCommand(){
        byte[] initCommand = {0x02,0x14,0x01, 0x01};

        return initCommand;
    }

    public byte[] getStatusQuery(){
        byte[] statusQuery = {0x02,0x15,0x01, 0x02};

        return statusQuery;
    }

    public byte[] getShortAck(){
        byte[] shortAck = {0x01, 0x01 };
        return shortAck;
    }


    public byte[] getResetCommand(){
        byte[] resetCommand = {0x02,0x14,0x01, 0x03};

        return resetCommand;
    }

    public byte[] getPowerCommand(){
        byte[] powerCommand = {0x03,0x1F };

        return powerCommand;
    }


}
