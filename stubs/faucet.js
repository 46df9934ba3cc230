// Stand-in for the faucet server that AccountUtils.gasTap calls, which can't be had here.
// GET /faucet/api/withdrawal/?help=false&payee=<address> sends a fixed amount of ether on the
// local chain, from a ganache account other than the deployer of the contracts, to the payee.
// Answers JSON: code "2000" on success; another code and a message otherwise.
const http = require('http');
const { call } = require('../chain/rpc');

const port = Number(process.env.FAUCET_PORT || 8546);
const amountWei = 10n ** 18n; // 1 ether for each withdrawal

async function withdraw(payee) {
  const accounts = await call('eth_accounts', []);
  // accounts[0] deployed the contracts and is the admin; the faucet pays from accounts[1].
  const hash = await call('eth_sendTransaction',
    [{ from: accounts[1], to: payee, value: '0x' + amountWei.toString(16) }]);
  const receipt = await call('eth_getTransactionReceipt', [hash]);
  if (!receipt || receipt.status !== '0x1') throw new Error('transfer ' + hash + ' failed');
  return hash;
}

http.createServer(async (req, res) => {
  const url = new URL(req.url, 'http://localhost');
  const answer = (status, body) => {
    res.writeHead(status, { 'content-type': 'application/json' });
    res.end(JSON.stringify(body));
  };
  if (url.pathname !== '/faucet/api/withdrawal/') {
    return answer(404, { code: '4040', message: 'not found' });
  }
  const payee = url.searchParams.get('payee') || '';
  if (!/^0x[0-9a-fA-F]{40}$/.test(payee)) {
    return answer(400, { code: '4000', message: 'payee is missing or not an address' });
  }
  try {
    answer(200, { code: '2000', message: 'success', data: { txHash: await withdraw(payee) } });
  } catch (e) {
    answer(500, { code: '5000', message: e.message });
  }
}).listen(port, '127.0.0.1', () => console.log('faucet on 127.0.0.1:' + port));
