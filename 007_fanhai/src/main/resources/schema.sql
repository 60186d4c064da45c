-- Database and table that EncodeAction logs every downlink request to.
CREATE DATABASE IF NOT EXISTS fanhai DEFAULT CHARACTER SET utf8mb4;

USE fanhai;

CREATE TABLE IF NOT EXISTS testlogs (
    name    VARCHAR(64) NOT NULL,
    testlog TEXT,
    time    DATETIME NOT NULL
) DEFAULT CHARSET = utf8mb4;
